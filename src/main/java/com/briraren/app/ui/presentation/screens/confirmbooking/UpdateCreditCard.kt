package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered

internal suspend fun ConfirmBookingDataProvider.runUpdateCreditCard(
    id: String,
) {
    // Every failure, including the booking list refresh, goes to onPaymentFailed without the guide
    // dialog.
    kotlin.runCatching {
        var booking = bookingService.update(
            BookingUpdateRequest(this@runUpdateCreditCard.booking.id, id)
        ).booking

        // A null booking in the response leaves the pending booking unchanged.
        booking?.apply {
            setPendingBooking(this)
        }

        val bookings = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, false)
        this.bookings.updateAll(bookings.bookings)
        (presenter as ConfirmBookingPresenter).updateBookingsFromState(this@runUpdateCreditCard.booking)
    }.onFailure { e ->
        (presenter as ConfirmBookingPresenter).onPaymentFailed(e, applyGuideDialog = false)
    }
}
