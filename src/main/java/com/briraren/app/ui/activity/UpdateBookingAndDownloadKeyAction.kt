/*
 * Disables the action chip and, in a main-thread coroutine, reloads the booking list, stores it in
 * the booking manager and refreshes the current booking. If the refreshed booking has a key, it is
 * downloaded; otherwise the chip is re-enabled and the car connection checked again.
 */
package com.briraren.app.ui.activity

import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UpdateBookingAndDownloadKeyAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        // Without a current booking the chip is left untouched and nothing runs.
        val booking = activity.getCurrentBooking() ?: return
        activity.actionChip.isEnabled = false
        activity.lifecycleScope.launch(Dispatchers.Main) {
            updateBookingAndDownloadKey(activity, booking)
        }
    }
}

/** Reloads the bookings so the key of [booking] is known, then downloads it. */
private suspend fun updateBookingAndDownloadKey(activity: CarConnectionActivity, booking: Booking) {
    try {
        // A null service makes the !! throw, which the catch below handles like a failed request.
        val bookingList = activity.restServiceProvider.getService(BookingService::class.java)!!
            .listAndRetryWhenDeviceNotRegistered(activity.deviceManager, activity.environmentLazy.value, false)
        activity.bookingManager.updateFromList(bookingList.bookings)
        val refreshed = activity.bookingManager.refreshBooking(booking)
        val keyCode = refreshed.key
        if (keyCode != null) {
            CarConnectionActivityDownloadKey(activity, refreshed, keyCode)(Unit)
        } else {
            // No key yet for this booking: the bar shows its current state again.
            activity.actionChip.isEnabled = true
            activity.checkForCarConnection()
        }
    } catch (t: Throwable) {
        // Any throw from the request, the update or the download re-enables the chip and shows the
        // key error banner.
        activity.actionChip.isEnabled = true
        activity.showBanner(true, activity.getString(R.string.error_enabling_key), PhoenixBannerType.ERROR)
    }
}
