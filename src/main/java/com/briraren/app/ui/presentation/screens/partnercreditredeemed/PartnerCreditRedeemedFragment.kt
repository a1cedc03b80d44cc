/*
 * Hosts the partner-credit-redeemed screen as a BlurredFragment. Once its view exists,
 * createPresenter binds the layout and wraps the binding in a view proxy. It then builds the
 * presenter from a new data provider plus the redemption result passed in the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.partnercreditredeemed

import android.view.View

import com.briraren.app.core.model.server.RedeemPartnershipResult
import com.briraren.app.databinding.FragmentPartnerCreditRedeemedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class PartnerCreditRedeemedFragment : BlurredFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_partner_credit_redeemed
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = PartnerCreditRedeemedDataProvider()
        val viewBinding = FragmentPartnerCreditRedeemedBinding.bind(view)
        val viewProxy = PartnerCreditRedeemedViewProxy(viewBinding)
        // The caller must put a RedeemPartnershipResult under param_credit_redeemed_result. If the
        // arguments or that entry are missing, the !! throws a NullPointerException while the
        // presenter is being built.
        val redeemPartnershipResult: RedeemPartnershipResult =
            arguments?.getParcelable<RedeemPartnershipResult>("param_credit_redeemed_result")!!

        return PartnerCreditRedeemedPresenter(
            dataProvider,
            viewProxy,
            redeemPartnershipResult,
        )
    }

    companion object {
        const val defaultIndex = 0
    }
}
