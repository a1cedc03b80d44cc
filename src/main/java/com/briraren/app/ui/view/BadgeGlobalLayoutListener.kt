/*
 * On the chip's next global layout, this fetches the chip's badge from the helper's shared map, or
 * creates it there with the helper's offsets and the critical notification dot color. It then
 * attaches or detaches the badge according to the attach flag. Finally it unregisters itself, so
 * each instance acts on a single layout pass.
 */
package com.briraren.app.ui.view

import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.chip.Chip
import com.virtuo.customer.R
import android.view.ViewTreeObserver

internal class BadgeGlobalLayoutListener(
    private val helper: VirtuoBadgeHelper,
    private val view: Chip,
    private val attach: Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Creates the badge of this view on first use.
        val badge = helper.badges.getOrPut(view) {
            BadgeDrawable.create(
                view.context,
            ).apply {
                // Offsets are read only when the badge is first created, so later changes to the
                // helper's offsets do not reach badges already in the map.
                val side = helper.horizontalOffset
                horizontalOffset = side

                val top = helper.verticalOffset
                verticalOffset = top

                ContextCompat.getColor(view.context, R.color.phoenix_notification_dot_critical).let {
                    backgroundColor = it
                }
            }
        }

        if (attach) {
            BadgeUtils.attachBadgeDrawable(badge, view)
        } else {
            // Detaching leaves the badge in the map, so a later attach reuses the same drawable.
            BadgeUtils.detachBadgeDrawable(badge, view)
        }

        // Runs only once
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
