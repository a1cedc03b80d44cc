/*
 * Confirms the booking with a newly created card, turning any thrown exception into a logged error
 * and a presenter payment error.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.util.CrashlyticsUtil

internal fun ConfirmBookingDataProvider.onApmCardCreationSuccess(card: CreditCard?) {
    try {
        // A null card passes a null id.
        confirmWithNewCreditCardId(card?.id)
    } catch (e: Exception) {
        CrashlyticsUtil.logError(Exception("Unable to confirm booking", e))
        (presenter as ConfirmBookingPresenter).onPaymentError(e)
    }
}
