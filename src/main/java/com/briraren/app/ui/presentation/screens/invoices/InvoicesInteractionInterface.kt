/*
 * Callbacks through which invoice rows report a pay click, a click on the invoice itself, or a
 * click on its instalment claim.
 */
package com.briraren.app.ui.presentation.screens.invoices

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init

interface InvoicesInteractionInterface {
    fun onInvoicePayClicked(invoice: Booking.Invoice)
    fun onInvoiceClicked(invoice: Booking.Invoice)

    fun onInstalmentClaimClicked(
        claim: Init.Claim,
        invoice: Booking.Invoice,
    )
}
