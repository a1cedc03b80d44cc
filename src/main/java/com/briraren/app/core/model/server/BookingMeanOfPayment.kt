package com.briraren.app.core.model.server

import android.content.Context
import com.virtuo.customer.R

/**
 * The mean of payment that was used for a booking.
 */
sealed class BookingMeanOfPayment {

    /**
     * The booking was done using [CreditCard].
     */
    data class Card(private val creditcard: CreditCard?) : BookingMeanOfPayment() {
        /**
         * Returns 0 when there is no card. Android never uses 0 as a valid resource id. A business
         * card shows the business icon instead of its brand icon.
         */
        fun getIconResId(): Int {
            return when {
                creditcard == null -> 0
                creditcard.isBusiness -> R.drawable.ic_card_business
                else -> creditcard.brandIconRes
            }
        }

        override fun getLabel(context: Context): String {
            // With no card the label is an empty string.
            creditcard ?: return ""

            // A null or blank title falls back to the masked card code.
            val title = if (creditcard.title.isNullOrBlank()) {
                creditcard.maskedCode
            } else {
                creditcard.title ?: ""
            }

            return if (creditcard.isBusiness) {
                // A business card gets a space and the pro suffix appended, so a card titled
                // "Work" becomes "Work " plus that string.
                title + " " + context.getString(R.string.card_name_pro)
            } else {
                title
            }
        }
    }

    /**
     * The booking was done using [GooglePay].
     */
    object GooglePay : BookingMeanOfPayment() {
        override fun getLabel(context: Context) = context.getString(R.string.google_pay_name)
    }

    data class ThirdPartyAPM(
        private val creditcard: CreditCard,
        val logoUrl: String?
    ) : BookingMeanOfPayment() {
        /**
         * The label is empty when the card has no title.
         */
        override fun getLabel(context: Context) = creditcard.title ?: ""
    }

    data class V4BPayment(private val companyName: String) : BookingMeanOfPayment() {
        override fun getLabel(context: Context) = companyName
    }

    /**
     * Get the label that should be used in the UI.
     *
     * It can be the name of a [CreditCard], a company name or something else relevant.
     */
    abstract fun getLabel(context: Context): String
}
