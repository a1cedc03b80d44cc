package com.briraren.app.ui.presentation.presenter

import android.os.Parcelable
import com.briraren.app.R
import com.briraren.app.core.model.server.CreditCard
import kotlinx.parcelize.Parcelize

/**
 * Supported mean of payments
 */
sealed class MeanOfPayment : Parcelable {

    /**
     * GooglePay mean of payment
     */
    @Parcelize
    data object GooglePay : MeanOfPayment()

    /**
     * Credit card means of payment
     *
     * @constructor Creates a card model
     * @property creditCard The associated credit card
     */
    @Parcelize
    data class Card(val creditCard: CreditCard?) : MeanOfPayment()

    /**
     * Get the icon resource id related to the [MeanOfPayment]
     */
    val iconResId: Int
        get() = when (this) {
            is GooglePay -> R.drawable.ic_google_pay_logo
            is Card -> this.creditCard?.brandIconRes ?: 0
        }
}
