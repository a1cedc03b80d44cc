/*
 * Handles a completed confirmation with a new card. It first calls updateBottomBar(false). When
 * the result carries a booking, it either defers to 3-D Secure or stores the result and reports
 * the booking with its vehicle. A result without a booking ends after the bottom bar update.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.BookingResult

/**
 * Handle the booking confirmed
 */
class ConfirmWithNewCreditCardIdResultHandler(private val provider: ConfirmBookingDataProvider) : (BookingResult) -> Unit  {
    override fun invoke(bookingResult: BookingResult) {
        (provider.presenter as ConfirmBookingPresenter).updateBottomBar(false)

        if (bookingResult.booking != null) {
            val booking = bookingResult.booking!!

            // Check if there is any 3DSecure to remake
            val threeDSecure = booking.threedsecure
            if (provider.updateThreedsecure(threeDSecure)) {
                provider.handleThreeDS()
                return
            }

            provider.getBookings().updateWithResult(bookingResult)

            // Get the vehicle
            val vehicle = provider.configurationLoader.findVehicle(booking.vehicleCode)
            // A vehicle missing from the configuration triggers an init refresh.
            // ManageBookingResultVehicleUpdate then completes the confirmation, and refresh errors
            // go to ManageBookingResultRefreshErrorLogger.
            if (vehicle != null) {
                (provider.presenter as ConfirmBookingPresenter).onBookingConfirmed(vehicle, booking)
            } else {
                // Refresh the init
                provider.refreshInit(ManageBookingResultVehicleUpdate(provider, bookingResult), ManageBookingResultRefreshErrorLogger)
            }
        }
    }
}
