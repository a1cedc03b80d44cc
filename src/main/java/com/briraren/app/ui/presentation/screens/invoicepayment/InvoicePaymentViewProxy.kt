/*
 * Connects the payment screen's views to the presenter: the toolbar back arrow, the pay button and
 * the clicks on list rows all end in presenter calls.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentSelectPaymentBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class InvoicePaymentViewProxy(viewBinding: FragmentSelectPaymentBinding) :
    BaseViewProxy<InvoicePaymentDef.IPresenter>(viewBinding),
    InvoicePaymentDef.IView,
    InvoicePaymentInteractionInterface {

    val binding = viewBinding

    /**
     * The proxy passes itself as the interaction interface, so clicks on rows come back through
     * the two overrides below.
     */
    val adapter = InvoicePaymentAdapter(context, this)

    init {
        viewBinding.matToolbar.setNavigationOnClickListener {
            presenter.onBackPress()
        }

        viewBinding.recyclerView.adapter = adapter

        viewBinding.payInvoice.setOnClickListener(
            PayInvoiceClickListener(this),
        )
    }

    override fun openCardSelection(){
        presenter.openCardSelection()
    }

    override fun openInvoice(invoice: Booking.Invoice) {
        presenter.openInvoice(invoice)
    }
}
