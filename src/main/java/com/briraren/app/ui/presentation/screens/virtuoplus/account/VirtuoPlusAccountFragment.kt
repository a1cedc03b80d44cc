/*
 * Builds the VirtuoPlus account screen from a subscription and an optional invoices response
 * passed through the fragment arguments. newInstance stores both objects under string keys, and
 * createPresenter reads them back to build a presenter from a fresh data provider, a view proxy
 * over the bound layout and the fragment's lifecycle scope. The keys must match exactly in both
 * places.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.databinding.FragmentVirtuoPlusAccountBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BigHeaderable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Fragment for the VirtuoPlus account screen
 */
class VirtuoPlusAccountFragment : BaseFragment(), BigHeaderable {
    companion object {
        /**
         * Construct a new instance of this fragment
         * @param [subscription] the [UserSubscription] object that will be shown
         * @param [invoicesResponse] an optional [SubscriptionInvoicesResponse], can be null
         * @return a fresh [VirtuoPlusAccountFragment]
         */
        fun newInstance(
            subscription: UserSubscription,
            invoicesResponse: SubscriptionInvoicesResponse?
        ): VirtuoPlusAccountFragment {
            return VirtuoPlusAccountFragment().apply {
                // A null invoicesResponse is stored as a null entry, so createPresenter reads it
                // back as null.
                arguments = bundleOf(
                    Pair("param_subscription_details", subscription),
                    Pair("param_subscription_invoice_response", invoicesResponse)
                )
            }
        }
    }

    override val layoutId: Int get() = R.layout.fragment_virtuo_plus_account

    override val backgroundColorRes: Int get() = R.color.scrollableWindowBackgroundColor

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = VirtuoPlusAccountDataProvider()
        // Binds to the view handed in rather than inflating a new one.
        val binding = FragmentVirtuoPlusAccountBinding.bind(view)
        val viewProxy = VirtuoPlusAccountViewProxy(binding)
        // Both reads give null when arguments is absent, so the presenter can receive a null
        // subscription even though newInstance requires one.
        val subscription = arguments?.getParcelable<UserSubscription>("param_subscription_details")
        val invoicesResponse = arguments?.getParcelable<SubscriptionInvoicesResponse>("param_subscription_invoice_response")

        return VirtuoPlusAccountPresenter(
            provider,
            viewProxy,
            lifecycleScope,
            subscription,
            invoicesResponse
        )
    }
}
