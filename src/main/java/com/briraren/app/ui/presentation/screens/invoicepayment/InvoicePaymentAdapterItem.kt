/*
 * Defines the list rows: a title from a string resource, an invoice with its amount due already as
 * text, or a payment choice.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import androidx.annotation.StringRes

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard

sealed class InvoicePaymentAdapterItem {
    data class SectionTitle(@StringRes val headerStringRes: Int) : InvoicePaymentAdapterItem()
    data class InvoiceBlock(val invoice: Booking.Invoice, val amountDue: String) : InvoicePaymentAdapterItem()
    /**
     * Nested so the adapter can match every payment kind with one check.
     */
    sealed class PaymentBlock : InvoicePaymentAdapterItem() {
        data class Card(val card: CreditCard) : PaymentBlock()
        data object None : PaymentBlock()
        data object GPay : PaymentBlock()
    }
}
