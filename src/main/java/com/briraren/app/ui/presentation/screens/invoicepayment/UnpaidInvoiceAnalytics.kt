/*
 * Packs the identifiers, payment types and profile of an unpaid invoice event into a Bundle for
 * analytics, adding an error cause only when one is set.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import android.os.Bundle
import androidx.core.os.bundleOf

data class UnpaidInvoiceAnalytics(
    private val invoiceId: String,
    private val bookingId: String,
    private val invoicePaymentType: String,
    private val bookingPaymentType: String,
    private val profile: String,
    private val errorCause: UnpaidErrorType?,
) {

    /**
     * Each error type carries the string written under the cause key.
     */
    enum class UnpaidErrorType(public val analyticsValue: String) {
        PAYMENT_WITH_3DS_ERROR("3ds_error"),
        GPAY_ERROR("gpay_error"),
        BACK_ERROR("back_error"),
        OTHER("other"),
        ADD_CARD_ERROR("add_card_error"),
    }

    fun toBundle(): Bundle {
        return bundleOf(
            "invoice_id" to invoiceId,
            "booking_id" to bookingId,
            "invoice_payment_type" to invoicePaymentType,
            "booking_payment_type" to bookingPaymentType,
            "profile" to profile,
        ).apply {
            // With a null errorCause the bundle has no cause key at all, rather than a key holding
            // null.
            errorCause?.let { putString("cause", it.analyticsValue) }
        }
    }
}
