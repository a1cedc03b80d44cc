/*
 * Builds the inventory confirmation screen when the base fragment asks for a presenter, binding
 * the inflated layout and wiring a data provider, view proxy and presenter together.
 */
package com.briraren.app.ui.presentation.screens.confirm208inventory

import android.view.View
import com.briraren.app.databinding.FragmentConfirmPeugeotInventoryBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Screen asking the user to confirm the vehicle inventory during the checkin.
 */
class ConfirmPeugeotInventoryFragment : BaseFragment() {

    override val backgroundColorRes get() = R.color.phoenix_background_header

    override val layoutId get() = R.layout.fragment_confirm_peugeot_inventory

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing vehicle code argument becomes an empty string, while requireArguments throws
        // if the fragment has no arguments bundle at all.
        val dataProvider = ConfirmPeugeotInventoryDataProvider(
            vehicleCode = requireArguments().getString("param_vehicle_code").orEmpty(),
        )

        // bind expects the view inflated from layoutId, and the view proxy attaches its click
        // listener while being constructed.
        val viewBinding = FragmentConfirmPeugeotInventoryBinding.bind(view)
        val viewProxy = ConfirmPeugeotInventoryViewProxy(viewBinding)
        return ConfirmPeugeotInventoryPresenter(dataProvider, viewProxy)
    }
}
