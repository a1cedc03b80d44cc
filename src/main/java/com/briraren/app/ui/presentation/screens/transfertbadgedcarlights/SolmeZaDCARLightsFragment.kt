/*
 * Hosts the DCAR lights screen with the toolbar hidden and wires a new presenter to a view proxy
 * bound to the inflated view.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgedcarlights

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaDcarLightsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R

class SolmeZaDCARLightsFragment : BaseFragment() {

    public override fun shouldHideToolbar(): Boolean {
        return true
    }

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_dcar_lights

    /**
     * The return type is inferred as SolmeZaDCARLightsPresenter.
     */
    override fun createPresenter(v: View) =
        SolmeZaDCARLightsPresenter(
            SolmeZaDCARLightsDataProvider(),
            SolmeZaDCARLightsViewProxy(FragmentSolmeZaDcarLightsBinding.bind(v))
        )
}
