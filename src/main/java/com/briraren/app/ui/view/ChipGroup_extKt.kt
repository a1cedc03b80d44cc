package com.briraren.app.ui.view

import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Read [ChipGroup] children instances of [Chip] as a list.
 */
fun ChipGroup.getChips() : ArrayList<Chip> {
    // Builds a new list on each call, in child order, skipping non-Chip children. Changing it
    // doesn't affect the group.
    val result = ArrayList<Chip>()
    children.toList().forEach {
        if (it is Chip) {
            result.add(it)
        }
    }
    return result
}
