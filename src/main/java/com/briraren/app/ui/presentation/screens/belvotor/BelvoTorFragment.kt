/*
 * Hosts the BelvoTor screen. newInstance packs the option, the insurance id and the currency code
 * into the fragment arguments. createPresenter reads them back to build the presenter, together
 * with a fresh data provider and a view proxy bound to the inflated view. The argument keys must
 * stay identical in both methods.
 */
package com.briraren.app.ui.presentation.screens.belvotor

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentBelvoTorBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BelvoTorFragment : BaseFragment() {
    companion object {
        const val ZERO_VALUE = 0

        /**
         * Create the fragment through this factory, because createPresenter requires the option
         * argument and reads back these exact keys.
         */
        fun newInstance(insuranceId: String, belvoTor: Option, currencyCode: String): BelvoTorFragment {
            return BelvoTorFragment().apply {
                arguments = bundleOf(
                    "param_option" to belvoTor,
                    "param_link_insurance_id" to insuranceId,
                    "param_currency_code" to currencyCode,
                )
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_tire_insurance

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // This throws if no option was supplied, while the id and currency code fall back to empty
        // text instead.
        val belvoTor = arguments?.getParcelable<Option>("param_option")!!
        val insuranceId = getStringOrDefault("param_link_insurance_id", "", arguments)
        val currencyCode = getStringOrDefault("param_currency_code", "", arguments)
        return BelvoTorPresenter(
            BelvoTorDataProvider(),
            BelvoTorViewProxy(FragmentBelvoTorBinding.bind(view)),
            belvoTor,
            insuranceId,
            currencyCode,
        )
    }
}
