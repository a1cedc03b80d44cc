/*
 * Declares the contracts joining the invoice list screen's view, presenter and data provider. The
 * presenter takes calls from both sides: row clicks and price formatting from the list, and loaded
 * invoices or errors from the data provider. The view only receives the list to show through
 * showInvoices.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import com.briraren.app.core.model.server.SubscriptionInvoice
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface VirtuoPlusInvoiceListDef {

    interface IView : Base.IView {
        fun showInvoices(invoices: List<SubscriptionInvoice>)
    }

    interface IPresenter : JetpackPresenter {
        fun onInvoiceClicked(invoice: SubscriptionInvoice)
        fun formatPrice(amount: Int, currency: String): String
        fun onInvoicesLoaded(invoices: List<SubscriptionInvoice>)
        fun onError(e: Throwable?)
    }

    interface IDataProvider : Base.IDataProvider {
        fun formatPrice(amount: Int, currency: String): String
    }

}
