/*
 * Hosts the invoice list screen. It builds the presenter from a new data provider, a view proxy
 * bound to the fragment layout, the fragment's lifecycle scope, and any invoice response passed in
 * the arguments.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.databinding.FragmentVirtuoPlusInvoiceListBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class VirtuoPlusInvoiceListFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_virtuo_plus_invoice_list
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val data = VirtuoPlusInvoiceListDataProvider()
        val viewProxy = VirtuoPlusInvoiceListViewProxy(FragmentVirtuoPlusInvoiceListBinding.bind(view))
        // Null when the fragment has no arguments or nothing is stored under this key; the
        // presenter receives it either way.
        val invoiceResponse = arguments?.getParcelable<SubscriptionInvoicesResponse>(
            "param_subscription_invoice_response")

        // lifecycleScope is cancelled when the fragment's lifecycle is destroyed, ending any
        // coroutine launched in it.
        return VirtuoPlusInvoiceListPresenter(data, viewProxy, lifecycleScope, invoiceResponse)
    }

    override val backgroundColorRes: Int get() {
        return R.color.scrollableWindowBackgroundColor
    }

    companion object {
    }
}
