package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.R

/**
 * Represent the chosen mean of payment at confirmation step
 */
sealed class ConfirmationMeanOfPayment {
    /** The logo of the mean of payment, as MeanOfPayment.iconResId gives it; 0 for a card not given. */
    val iconResId: Int
        get() = when (this) {
            is Card -> creditCard?.brandIconRes ?: 0
            is APM -> if (paymentMethod == OtherPaymentMethod.GooglePay) R.drawable.ic_google_pay_logo else R.drawable.ic_card
        }

    /** This represents a card. [creditCard] is nullable, because user may haven't a registered card */
    data class Card(val creditCard: CreditCard? = null) : ConfirmationMeanOfPayment()

    /** This represents an APM */
    data class APM(val paymentMethod: OtherPaymentMethod) : ConfirmationMeanOfPayment()
}
