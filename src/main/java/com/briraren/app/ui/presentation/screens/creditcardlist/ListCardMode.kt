/*
 * Describes the mode the card list screen opens in, as a parcelable sealed hierarchy, and which
 * MeanOfPayment options each mode contributes through getPaymentMethods.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import android.os.Parcelable
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import kotlinx.parcelize.Parcelize

sealed class ListCardMode: Parcelable {

    abstract fun getPaymentMethods(): List<MeanOfPayment>

    @Parcelize
    object SimpleDisplay : ListCardMode() {
        override fun getPaymentMethods(): List<MeanOfPayment> = emptyList()
    }

    @Parcelize
    data class UnpaidInvoice(val showGPayOption: Boolean) : ListCardMode() {
        /**
         * Google Pay is the only method this mode can add; with showGPayOption false it returns an
         * empty list, as SimpleDisplay does.
         */
        override fun getPaymentMethods(): List<MeanOfPayment> =
            if (showGPayOption) listOf(MeanOfPayment.GooglePay) else emptyList()
    }

    /**
     * Both booking modes return the list they were built with; UpdatePending defaults to none, and
     * UpdateConfirmed also needs a bookingId.
     */
    sealed class Booking : ListCardMode() {
        @Parcelize
        data class UpdatePending(
            val allowedOtherPaymentMethods: List<MeanOfPayment> = emptyList(),
        ) : Booking() {
            override fun getPaymentMethods(): List<MeanOfPayment> = allowedOtherPaymentMethods
        }

        @Parcelize
        data class UpdateConfirmed(
            val bookingId: String,
            val allowedOtherPaymentMethods: List<MeanOfPayment>
        ) : Booking() {
            override fun getPaymentMethods(): List<MeanOfPayment> = allowedOtherPaymentMethods
        }
    }

}
