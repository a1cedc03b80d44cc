package com.briraren.app.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts key recovery from a badge for the current booking.
 */
internal class BadgeKeyRecoveryAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        // The chip is disabled even when no bookingId or booking exists, so then nothing
        // re-enables it here.
        activity.actionChip.isEnabled = false
        activity.badgeState.bookingId?.let { bookingId ->
            val booking = activity.getCurrentBooking() ?: return@let
            activity.lifecycleScope.launch(Dispatchers.Main) {
                getTheKeyFromBadge(activity, booking, bookingId)
            }
        }
    }
}
