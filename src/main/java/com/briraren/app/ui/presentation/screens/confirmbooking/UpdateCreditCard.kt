/*
 * Moves the booking to another card on the server, then refreshes the bookings cache and reports
 * the updated booking. Any failure is passed to onPaymentFailed with false.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered

internal suspend fun ConfirmBookingDataProvider.runUpdateCreditCard(
    id: String,
) {
    kotlin.runCatching {
        var booking = getBookingService().update(
            BookingUpdateRequest(this@runUpdateCreditCard.booking.id, id)
        ).booking

        // A null booking in the response keeps the current one, and in voucher mode
        // setPendingBooking ignores it anyway.
        booking?.apply {
            setPendingBooking(this)
        }

        // onBookingUpdated below reads the booking getter, which in pending mode now returns the
        // updated copy.
        val bookings = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, getBookingService(), false)
        getBookings().replaceAll(bookings.bookings)
        (presenter as ConfirmBookingPresenter).onBookingUpdated(this@runUpdateCreditCard.booking)
    }.onFailure { e ->
        (presenter as ConfirmBookingPresenter).onPaymentFailed(e, false)
    }
}
