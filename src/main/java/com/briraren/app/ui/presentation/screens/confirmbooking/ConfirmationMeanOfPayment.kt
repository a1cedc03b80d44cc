package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.CreditCard

/**
 * Represent the chosen mean of payment at confirmation step
 */
sealed class ConfirmationMeanOfPayment {
    /** This represents a card. [creditCard] is nullable, because user may haven't a registered card */
    data class Card(val creditCard: CreditCard? = null) : ConfirmationMeanOfPayment()

    /** This represents an APM */
    data class APM(val paymentMethod: OtherPaymentMethod) : ConfirmationMeanOfPayment()
}
