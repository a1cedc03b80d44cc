/*
 * Hosts the unpaid invoice screen over a blurred background, building its presenter, view proxy
 * and data provider.
 */
package com.briraren.app.ui.presentation.screens.unpaidinvoice

import android.view.View
import androidx.lifecycle.lifecycleScope

import com.briraren.app.databinding.FragmentUnpaidInvoiceBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class UnpaidInvoiceFragment : BlurredFragment() {

    override val layoutId = R.layout.fragment_unpaid_invoice

    override fun createPresenter(view: View): BasePresenter<out UnpaidInvoiceDef.IDataProvider, out UnpaidInvoiceDef.IView> {
        // Passing lifecycleScope makes it the presenter's coroutineScope, so the provider's fetch
        // is cancelled when the fragment's lifecycle is destroyed.
        return UnpaidInvoicePresenter(
            UnpaidInvoiceDataProvider(),
            UnpaidInvoiceViewProxy(FragmentUnpaidInvoiceBinding.bind(view)),
            lifecycleScope
        )
    }
}
