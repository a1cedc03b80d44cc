/*
 * Hosts the select-payment screen. newInstance stores the booking and the invoice reference in the
 * fragment arguments. createPresenter reads them back and wires a new data provider, a view proxy
 * over the bound layout and a presenter tied to the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.selectpayment

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentSelectPaymentBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelectPaymentFragment : BlurredFragment() {

    override val layoutId: Int = R.layout.fragment_select_payment

    companion object {
        const val defaultIndex = 0

        fun newInstance(booking: Booking, invoiceRef: String?) = SelectPaymentFragment().apply {
            arguments = bundleOf(
                "param_booking" to booking,
                "param_invoice_ref" to invoiceRef
            )
        }
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = SelectPaymentDataProvider()

        val binding = FragmentSelectPaymentBinding.bind(view)
        val proxy = SelectPaymentViewProxy(binding)

        // The booking argument is required, and this line throws when it is absent, so the
        // fragment has to be built through newInstance. A missing invoice reference falls back to
        // an empty string.
        val booking: Booking = arguments?.getParcelable<Booking>("param_booking")!!
        val invoiceRef: String = getStringOrDefault("param_invoice_ref", "", arguments)

        return SelectPaymentPresenter(provider, proxy, lifecycleScope, booking, invoiceRef)
    }


}
