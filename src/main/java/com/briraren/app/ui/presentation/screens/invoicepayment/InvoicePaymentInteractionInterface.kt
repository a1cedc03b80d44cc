/*
 * Navigation actions for the invoice payment screen: choose a card, open an invoice.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import com.briraren.app.core.model.server.Booking

interface InvoicePaymentInteractionInterface {

    fun openCardSelection()
    fun openInvoice(invoice: Booking.Invoice)
}
