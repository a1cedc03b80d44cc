/*
 * Hands the unpaid-invoice toolbar menu and confirm button to listener objects built from this
 * proxy and a number. On confirm, it shows the navigation, disables the confirm button and asks
 * the data provider to refresh unpaid bookings.
 */
package com.briraren.app.ui.presentation.screens.unpaidinvoice

import app.callback.CallbackDispatcher
import cydelor.ScreenClickListener
import com.briraren.app.databinding.FragmentUnpaidInvoiceBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class UnpaidInvoiceViewProxy(viewBinding: FragmentUnpaidInvoiceBinding) :
    BaseViewProxy<UnpaidInvoiceDef.IPresenter>(viewBinding),
    UnpaidInvoiceDef.IView {

    val binding = viewBinding

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this, 20))
        viewBinding.confirm.setOnClickListener(ScreenClickListener(this, 2))
    }

    /**
     * The presenter, its view and its data provider are cast to concrete classes, so each cast
     * throws if another implementation is wired in.
     */
    fun onConfirm() {
        val invoicePresenter = presenter as UnpaidInvoicePresenter
        invoicePresenter.setNavigationVisible(true)
        (invoicePresenter.view as UnpaidInvoiceViewProxy).binding.confirm.isEnabled = false
        (invoicePresenter.dataProvider as UnpaidInvoiceDataProvider).refreshUnpaidBookings()
    }
}
