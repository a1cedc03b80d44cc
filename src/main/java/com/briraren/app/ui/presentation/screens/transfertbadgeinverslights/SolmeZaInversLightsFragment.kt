/*
 * Hosts the Invers lights screen with the toolbar hidden. It reads the doors-locked flag from its
 * arguments and passes it to the presenter through the data provider.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaInversLightsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaInversLightsFragment : BaseFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun shouldHideToolbar(): Boolean {
        return true
    }

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_invers_lights

    override fun createPresenter(v: View): BasePresenter<SolmeZaInversLightsDataProvider, SolmeZaInversLightsViewProxy> {
        // requireArguments() throws if the fragment has no arguments bundle. A bundle without the
        // key gives false, which the presenter shows as Red.
        val doorsLocked = requireArguments().getBoolean("param_doors_locked", false)

        return SolmeZaInversLightsPresenter(
            SolmeZaInversLightsDataProvider(doorsLocked),
            SolmeZaInversLightsViewProxy(FragmentSolmeZaInversLightsBinding.bind(v))
        )
    }
}
