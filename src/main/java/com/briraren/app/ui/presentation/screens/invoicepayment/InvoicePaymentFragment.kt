/*
 * Builds the invoice payment screen. newInstance packs a booking and an optional invoice reference
 * into the arguments bundle, and createPresenter reads them back. It then wires a data provider, a
 * view proxy bound to the inflated view and a presenter that shares the activity-scoped view
 * model.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentSelectPaymentBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class InvoicePaymentFragment : BaseFragment() {

    /**
     * Koin scopes this to the activity, so every fragment of that activity asking for it gets the
     * same instance and its mean-of-payment state.
     */
    private val viewModel: InvoicePaymentViewModel by activityViewModel()

    override val layoutId: Int get() = R.layout.fragment_select_payment

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Null when there are no arguments or no Booking under the key; it is passed on to the
        // provider unchecked.
        val booking = arguments?.let { BundleCompat.getParcelable(it, PARAM_BOOKING, Booking::class.java) }
        // Read with an empty-string default, so the provider is given a String and not a nullable
        // reference.
        val invoiceRef = getStringOrDefault(PARAM_INVOICE_REF, "", arguments)

        val provider = InvoicePaymentDataProvider(
            booking,
            invoiceRef,
        )

        val viewRef = InvoicePaymentViewProxy(
            viewBinding = FragmentSelectPaymentBinding.bind(view),
        )

        return InvoicePaymentPresenter(provider, viewRef, lifecycleScope, viewModel)
    }

    companion object {

        private const val PARAM_BOOKING = "param_booking"
        private const val PARAM_INVOICE_REF = "param_invoice_ref"

        fun newInstance(
            booking: Booking,
            invoiceRef: String?
        ): InvoicePaymentFragment {
            val fragment = InvoicePaymentFragment()
            // The keys are the same private constants createPresenter reads, so both sides must
            // change together.
            fragment.arguments = bundleOf(PARAM_BOOKING to booking, PARAM_INVOICE_REF to invoiceRef)
            return fragment
        }
    }
}
