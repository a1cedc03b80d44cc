/*
 * Builds the invoice list screen: newInstance stores the booking and two flags in the fragment
 * arguments, and createPresenter reads them back to wire a data provider, a view proxy over the
 * bound layout, and the presenter that fills it.
 */
package com.briraren.app.ui.presentation.screens.invoices

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentInvoicesBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class InvoicesFragment : BlurredFragment() {

    companion object {
        /**
         * These keys must match the ones read in createPresenter, and the booking must be
         * Parcelable for getParcelable to read it back.
         */
        fun newInstance(booking: Booking, unpaidFlow: Boolean, showUnpaidOnly: Boolean): InvoicesFragment {
            return InvoicesFragment().apply {
                arguments = bundleOf(
                        "param_booking" to booking,
                        "param_is_unpaid_flow" to unpaidFlow,
                        "param_show_unpaid_only" to showUnpaidOnly
                )
            }
        }
    }

    override val layoutId: Int get() = R.layout.fragment_invoices

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Throws if the fragment was built without a booking argument, so it must be created
        // through newInstance or an equivalent bundle.
        val booking = this.arguments?.getParcelable<Booking>("param_booking")!!
        // Missing flags fall back to false; showUnpaidOnly goes to both the provider and the
        // presenter, unpaidFlow only to the presenter.
        val showUnpaidOnly = this.arguments.getBooleanOrDefault("param_show_unpaid_only", false)
        val unpaidFlow = this.arguments.getBooleanOrDefault("param_is_unpaid_flow", false)
        val dataProvider = InvoicesDataProvider(booking, showUnpaidOnly)
        val binding = FragmentInvoicesBinding.bind(view)
        val viewProxy = InvoicesViewProxy(binding)
        return InvoicesPresenter(dataProvider, viewProxy, unpaidFlow, showUnpaidOnly)
    }
}
