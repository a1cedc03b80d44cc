/*
 * Adapts the invoice list fragment's binding to the presenter. At construction it hooks the
 * toolbar menu to a click listener and attaches the invoice adapter to the recycler view. Row
 * clicks and price formatting go back to the presenter. Invoice lists are converted into adapter
 * items headed by a count.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import com.briraren.app.core.model.server.SubscriptionInvoice
import com.briraren.app.databinding.FragmentVirtuoPlusInvoiceListBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import menu.InvoiceMenuClickListener

class VirtuoPlusInvoiceListViewProxy(
    viewBinding: FragmentVirtuoPlusInvoiceListBinding,
) : BaseViewProxy<VirtuoPlusInvoiceListDef.IPresenter>(viewBinding),
    VirtuoPlusInvoiceListDef.IView,
    InvoiceInteraction {
    /**
     * The adapter receives this proxy as its interaction, so its rows call onInvoiceClicked and
     * formatPrice here.
     */
    val adapter = VirtuoPlusInvoiceAdapter(context, this)

    init {
        viewBinding.apply {
            toolbar.setOnMenuItemClickListener(InvoiceMenuClickListener(this@VirtuoPlusInvoiceListViewProxy))
            recyclerView.adapter = adapter
        }
    }

    override fun onInvoiceClicked(invoice: SubscriptionInvoice) {
        presenter.onInvoiceClicked(invoice)
    }

    override fun formatPrice(amount: Int, currencyCode: String) = presenter.formatPrice(amount, currencyCode)

    override fun showInvoices(list: List<SubscriptionInvoice>) {
        val data = mutableListOf<VirtuoPlusInvoiceAdapterItem>().apply {
            // The header always comes first and holds the invoice count. For example, 3 invoices
            // become 4 items: Header(3) followed by three Invoice items.
            add(VirtuoPlusInvoiceAdapterItem.Header(list.size))
            addAll(list.map { VirtuoPlusInvoiceAdapterItem.Invoice(it) })
        }
        adapter.submitList(data)
    }
}
