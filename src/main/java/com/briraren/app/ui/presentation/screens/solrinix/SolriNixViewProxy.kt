/*
 * View proxy of the issue-topic chips. It gathers the five chips into one list and gives each its
 * own DevToggleListener, built with the proxy and that chip.
 */
package com.briraren.app.ui.presentation.screens.solrinix

import app.ui.devtools.DevToggleListener
import com.briraren.app.databinding.FragmentSolriNixBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.google.android.material.chip.Chip

/** Issue-topic chips of the screen; DevToggleListener keeps at most one of them checked. */
class SolriNixViewProxy(val binding: FragmentSolriNixBinding) : BaseViewProxy<Base.IPresenter>(binding) {

    /**
     * The chips list has a fixed order, and it is the same list the per-chip listeners are
     * registered from.
     */
    val chips: List<Chip> = listOf(
        binding.androidautoItem, binding.chargeItem, binding.helpChip, binding.notFoundItem, binding.otherItem
    )

    init {
        // Each chip gets a separate listener instance, so the listener knows which chip changed.
        chips.forEach { it.setOnCheckedChangeListener(DevToggleListener(2, this, it)) }
    }
}
