/*
 * Success callback that looks up the booking's vehicle by code and passes both to the presenter's
 * onBookingConfirmed; the cast throws when the lookup result is not a Vehicle.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle

class ConfirmedBookingVehicleUpdate(
    private val provider: ConfirmBookingDataProvider,
    private val booking: Booking,
) : () -> Unit {
    override fun invoke() {
        with(provider) {
            (presenter as ConfirmBookingPresenter).onBookingConfirmed(
                vehicle = configurationLoader.findVehicle(booking.vehicleCode) as Vehicle,
                booking = booking,
            )
        }
    }
}
