/*
 * Wraps the partner-credit-redeemed layout binding, exposes it to the presenter as binding, and
 * closes the screen when the confirm button is tapped.
 */
package com.briraren.app.ui.presentation.screens.partnercreditredeemed

import com.briraren.app.ui.presentation.presenter.BasePresenter

import com.briraren.app.databinding.FragmentPartnerCreditRedeemedBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class PartnerCreditRedeemedViewProxy(viewBinding: FragmentPartnerCreditRedeemedBinding) :
    BaseViewProxy<PartnerCreditRedeemedDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    init {
        // Closing is a back press on the presenter's activity; the safe call makes the tap do
        // nothing if that activity is null.
        viewBinding.confirm.setOnClickListener {
            (presenter as BasePresenter<*, *>).activity?.onBackPressed()
        }
    }
}
