/*
 * Starts payment confirmation by delegating to the provider's confirmPayment.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

/**
 * Launch the payment confirmation
 */
class ConfirmWithNewCreditCardIdPaymentConfirmation(private val provider: ConfirmBookingDataProvider) : () -> Unit {
    override fun invoke() {
        provider.confirmPayment()
    }
}
