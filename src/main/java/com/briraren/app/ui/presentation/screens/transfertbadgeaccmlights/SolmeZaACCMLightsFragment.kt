/*
 * Hosts the ACCM lights screen. It supplies the layout and hides the toolbar, and once the view is
 * inflated it builds the presenter from a new data provider and a view proxy over the bound view.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaAccmLightsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaACCMLightsFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_accm_lights
    override fun shouldHideToolbar(): Boolean {
        return true
    }

    /**
     * Binds the already inflated view v, so getLayoutId must return the layout that
     * FragmentSolmeZaAccmLightsBinding was generated from.
     */
    override fun createPresenter(v: View): BasePresenter<SolmeZaACCMLightsDataProvider, SolmeZaACCMLightsViewProxy> {
        // A new data provider and proxy are made on each call, so no state passes from one
        // presenter instance to the next.
        return SolmeZaACCMLightsPresenter(
            SolmeZaACCMLightsDataProvider(),
            SolmeZaACCMLightsViewProxy(FragmentSolmeZaAccmLightsBinding.bind(v))
        )
    }
}
