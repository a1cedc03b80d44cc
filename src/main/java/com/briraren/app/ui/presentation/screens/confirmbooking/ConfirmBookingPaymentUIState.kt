/*
 * Describes the payment section of the booking confirmation as three variants that share a title,
 * an optional subtitle and a mean of payment. isChangeable is true by default, and PersoPayment
 * keeps that default.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

abstract class ConfirmBookingPaymentUIState {

    abstract val title: String
    abstract val subtitle: String?
    abstract val meanOfPayment: ConfirmationMeanOfPayment
    open val isChangeable: Boolean = true

    data class ProPayment(
        override val title: String,
        override val subtitle: String?,
        override val meanOfPayment: ConfirmationMeanOfPayment,
        val canChangePayment: Boolean
    ) : ConfirmBookingPaymentUIState() {
        /**
         * Whether the payment can be changed comes straight from canChangePayment.
         */
        override val isChangeable: Boolean
            get() = canChangePayment
    }

    data class PersoPayment(
        override val title: String,
        override val subtitle: String?,
        override val meanOfPayment: ConfirmationMeanOfPayment,
    ) : ConfirmBookingPaymentUIState()

    data class V4BWithCompanyPayment(
        val companyName: String,
        override val title: String,
        override val meanOfPayment: ConfirmationMeanOfPayment,
    ) : ConfirmBookingPaymentUIState() {

        /**
         * A company payment can never be changed and never shows a subtitle, whatever the caller
         * passes in.
         */
        override val isChangeable: Boolean
            get() = false
        override val subtitle: String?
            get() = null
    }
}
