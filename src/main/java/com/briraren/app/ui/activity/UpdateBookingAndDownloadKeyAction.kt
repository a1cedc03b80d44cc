package com.briraren.app.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Refreshes the booking, then downloads its key.
 */
internal class UpdateBookingAndDownloadKeyAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        // Without a booking it returns before the chip is disabled, so the chip stays usable.
        val booking = activity.getCurrentBooking() ?: return
        activity.actionChip.isEnabled = false
        activity.lifecycleScope.launch(Dispatchers.Main) {
            updateBookingAndDownloadKey(activity, booking)
        }
    }
}
