package com.briraren.app.ui.presentation.screens.confirmbooking

/**
 * Failed to confirm the booking
 */
class ConfirmWithNewCreditCardIdBookingErrorHandler(private val provider: ConfirmBookingDataProvider) : (Throwable) -> Unit {
    /**
     * Every error is passed on unchanged, and nothing is handled here.
     */
    override fun invoke(error: Throwable) {
        // Handle the error
        provider.handleBookingError(error)
    }
}
