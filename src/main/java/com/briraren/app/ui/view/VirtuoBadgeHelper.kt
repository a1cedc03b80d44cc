/*
 * Shared state: one badge per view, kept in insertion order, and the offsets given to new badges.
 */
package com.briraren.app.ui.view

import android.view.View
import com.google.android.material.badge.BadgeDrawable

internal class VirtuoBadgeHelper {
    val badges: LinkedHashMap<View, BadgeDrawable> = LinkedHashMap()
    var verticalOffset: Int = 0
    var horizontalOffset: Int = 0
}
