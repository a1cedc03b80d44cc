package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.BookingResult
import com.briraren.app.core.model.server.Vehicle

/**
 * Confirms the booking with the vehicle found by its code; the cast throws if no Vehicle is found.
 */
class ManageBookingResultVehicleUpdate(
    private val provider: ConfirmBookingDataProvider,
    private val result: BookingResult,
) : () -> Unit {
    override fun invoke() {
        with(provider) {
            (presenter as ConfirmBookingPresenter).onBookingConfirmed(
                vehicle = configurationLoader.findVehicle(result.booking.vehicleCode) as Vehicle,
                booking = result.booking,
            )
        }
    }
}
