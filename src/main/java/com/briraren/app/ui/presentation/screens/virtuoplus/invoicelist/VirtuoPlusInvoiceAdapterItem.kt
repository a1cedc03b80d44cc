/*
 * Rows the invoice adapter can show: one header carrying the total invoice count, or a single
 * invoice.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import com.briraren.app.core.model.server.SubscriptionInvoice

sealed class VirtuoPlusInvoiceAdapterItem {

    data class Invoice(val invoice: SubscriptionInvoice) : VirtuoPlusInvoiceAdapterItem()
    data class Header(val totalInvoiceCount: Int) : VirtuoPlusInvoiceAdapterItem()
}
