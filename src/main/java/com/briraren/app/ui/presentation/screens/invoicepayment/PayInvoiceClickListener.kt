package com.briraren.app.ui.presentation.screens.invoicepayment

import android.view.View

/** The "pay" button of the invoice payment screen. */
class PayInvoiceClickListener(private val viewProxy: InvoicePaymentViewProxy) : View.OnClickListener {
    override fun onClick(view: View?) {
        (viewProxy.presenter as InvoicePaymentPresenter).payInvoice()
    }
}
