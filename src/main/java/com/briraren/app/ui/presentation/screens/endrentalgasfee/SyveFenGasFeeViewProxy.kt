/*
 * Its buttons forward to the presenter's goBack and openFuelHelp, and showGasFee fills the title
 * and body from string templates.
 */
package com.briraren.app.ui.presentation.screens.endrentalgasfee

import com.briraren.app.databinding.FragmentSyveFenGasFeeBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SyveFenGasFeeViewProxy(
    viewBinding: FragmentSyveFenGasFeeBinding
) : BaseViewProxy<SyveFenGasFeeDef.IPresenter>(viewBinding), SyveFenGasFeeDef.IView {

    val binding = viewBinding

    init {
        binding.confirmButton.setOnClickListener { presenter.goBack() }
        binding.moreInfoChip.setOnClickListener { presenter.openFuelHelp() }
    }

    override fun showGasFee(gasDifference: Int, gasCredit: String) {
        binding.titleTextview.text = context.getString(R.string.gas_fee_dialog_title, gasDifference)
        // The body template is fetched raw and filled by String.format in the default locale,
        // while the title is formatted through getString with the integer difference.
        binding.bodyTextview.text = String.format(context.getString(R.string.gas_fee_dialog_body), gasCredit)
    }

}
