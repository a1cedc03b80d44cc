/*
 * Callbacks invoice rows use to report a tapped invoice and to format an amount in its currency.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import com.briraren.app.core.model.server.SubscriptionInvoice

interface InvoiceInteraction {
    fun onInvoiceClicked(invoice: SubscriptionInvoice)
    fun formatPrice(amount: Int, currency: String): String
}
