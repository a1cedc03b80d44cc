/*
 * Sends the user's choice to decline credit on the current booking to the booking service and
 * takes any booking in the response as the pending booking. It then reloads the booking list and
 * refreshes the presenter's confirm mode, bottom bar and booking summary. An error at any step
 * goes to the presenter's onPaymentFailed instead of propagating.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered

suspend fun ConfirmBookingDataProvider.changeCreditUsage(newValue: Boolean) {
    try {
        val request = BookingUpdateRequest(
            bookingId = booking.reference,
            userDeclinedCredit = newValue
        )

        // Update the pending booking
        val response = getBookingService().update(request)

        // If a pendingbooking was returned, set the pendingBooking
        response.booking?.let {
            setPendingBooking(it)
        }

        // Refresh the bookings
        getBookings().replaceAll(
            listAndRetryWhenDeviceNotRegistered(
                deviceManager,
                carConnectorFactory,
                getBookingService(),
                false
            ).bookings
        )

        // Update the booking
        (presenter as ConfirmBookingPresenter).confirmBookingMode.let { confirmBookingMode ->
            if (confirmBookingMode is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking) {
                // Only a PendingBooking mode is given the provider's booking as it stands after
                // the update and reload above; other modes keep their own booking.
                confirmBookingMode.booking = booking
            }
        }

        // Invalidate the view
        (presenter as ConfirmBookingPresenter).run {
            updateBottomBar(false)
            bindBookingSummary()
        }
    } catch (error: Throwable) {
        (presenter as ConfirmBookingPresenter).onPaymentFailed(error, false)
    }
}
