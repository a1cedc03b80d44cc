/*
 * Shows the gas-fee dialog over a blurred fragment. It reads the gas difference and the credit
 * from the fragment arguments and passes them, with a new provider and a bound view proxy, to the
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalgasfee

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenGasFeeBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenGasFeeFragment : BlurredFragment()
{

    override val layoutId: Int get() = R.layout.fragment_end_rental_gas_fee

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = SyveFenGasFeeDataProvider()
        val viewProxy = SyveFenGasFeeViewProxy(FragmentSyveFenGasFeeBinding.bind(view))

        // If the arguments or either key are missing, the difference falls back to 0 and the
        // credit to an empty string.
        val difference = arguments?.getInt(PARAM_GAS_DIFFERENCE, 0) ?: 0
        val credit = arguments?.getString(PARAM_GAS_CREDIT, "") ?: ""

        return SyveFenGasFeePresenter(provider, viewProxy, difference, credit)
    }

    companion object {
        private const val PARAM_GAS_DIFFERENCE = "param_gas_difference"
        private const val PARAM_GAS_CREDIT = "param_gas_credit"
    }

}
