package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.createCarConnector
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.observeAwait

/**
 * Any failure in refreshing bookings, building the car connector or finding the vehicle lands in
 * the catch, which marks the payment as failed.
 */
internal suspend fun ConfirmBookingDataProvider.runUpdateBookingsForConfirmedBooking(confirmedBooking: Booking) {
    try {
        val bookings = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, false)
        this.bookings.updateAll(bookings.bookings)
        // Looked up only after updateAll, so the booking reflects the freshly listed server state
        // rather than the passed-in copy.
        val booking = this.bookings.findUpdated(confirmedBooking)
        carConnectorFactory.createCarConnector(confirmedBooking).toObservable().observeAwait()
        val vehicle = carManager.findVehicle(booking.vehicleId)
        if (vehicle != null) {
            (presenter as ConfirmBookingPresenter).onBookingConfirmed(vehicle, booking)
        } else {
            // No vehicle found: the dialog's first action refreshes from the updated booking and
            // the second does nothing.
            showDialog(
                { (presenter as ConfirmBookingPresenter).updateBookingsFromState(booking) },
                {}
            )
        }
    } catch (e: Throwable) {
        (presenter as ConfirmBookingPresenter).apply {
            updateBottomBar(false)
            handleError(e)
            paymentFailed = true
        }
    }
}
