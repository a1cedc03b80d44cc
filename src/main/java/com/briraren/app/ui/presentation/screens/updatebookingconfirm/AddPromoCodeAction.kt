/*
 * Applies a promo code to a pending booking modification. The extension function builds a one-shot
 * action, and its invoke sends the code to the booking service. On success the returned
 * modification is shown in the summary; on failure the error goes to the presenter.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import com.briraren.app.core.model.BookingUpdateRequest

/** Sends [promoCode] for the update [id] and shows the repriced modification. */
suspend fun UpdateBookingConfirmDataProvider.addPromoCode(id: String, promoCode: String) =
    AddPromoCodeAction(this, promoCode, id)()

private class AddPromoCodeAction(private val provider: UpdateBookingConfirmDataProvider,
                                 private val promoCode: String,
                                 private val promoId: String) {

    suspend operator fun invoke() {
        try {
            // The caller's id is sent as bookingModificationId, so the request is aimed at the
            // modification rather than at the booking.
            val result = UpdateBookingConfirmDataProvider.bookingService(provider).confirmModification(BookingUpdateRequest(promoCode = promoCode, bookingModificationId = promoId))
            (provider.presenter as UpdateBookingConfirmPresenter)
                    .apply {
                        // Both the success path and the failure path call updateBottomBar(false)
                        // first, so the bar ends up in the same state whether the request succeeds
                        // or throws.
                        updateBottomBar(false)

                        result.bookingmodification.let {
                            // The new mode keeps the presenter's current booking and pairs it with
                            // the repriced modification, and renderSummary runs only after that
                            // swap.
                            updateBookingMode = UpdateBookingMode.BookingModification(booking, it)
                            (view as UpdateBookingConfirmViewProxy)
                                    .renderSummary()
                        }
                    }
        } catch (t: Throwable) {
            (provider.presenter as UpdateBookingConfirmPresenter)
                    .apply {
                        updateBottomBar(false)
                        handleError(t)
                    }
        }
    }
}
