/*
 * Handles a failed confirm with a new card id: after updateBottomBar(false), it asks to add a card
 * when validation is needed, otherwise delegates to handleBookingError.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

class ConfirmWithNewCreditCardIdErrorHandler(
    private val provider: ConfirmBookingDataProvider,
) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        with(provider) {
            (presenter as ConfirmBookingPresenter).updateBottomBar(false)
            if (needsCardValidation()) {
                (presenter as ConfirmBookingPresenter).addPaymentCard()
            } else {
                handleBookingError(err)
            }
        }
    }
}
