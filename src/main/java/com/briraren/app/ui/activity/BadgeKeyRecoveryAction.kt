package com.briraren.app.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts key recovery from the badge of the current booking.
 */
internal class BadgeKeyRecoveryAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        // The chip is disabled even when no booking or badge code exists, so then nothing
        // re-enables it here.
        activity.actionChip.isEnabled = false
        val booking = activity.getCurrentBooking() ?: return
        // The key sits on the booking's badge: its code is sent back to move the key to the phone.
        val badgeCode = booking.badgeCode ?: return
        activity.lifecycleScope.launch(Dispatchers.Main) {
            getTheKeyFromBadge(activity, booking, badgeCode)
        }
    }
}
