/*
 * Builds the ACCM lights screen's presenter when its view is created. It binds the layout, wraps
 * the binding in a view proxy and reads the accident flag from the arguments, then hands all three
 * to the presenter.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeaccmlights

import android.view.View
import com.briraren.app.R
import com.briraren.app.core.util.readBoolean
import com.briraren.app.databinding.FragmentSolmeZaAccmLightsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class SolmeZaACCMLightsFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_accm_lights

    fun isBackable() = true

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = SolmeZaACCMLightsDataProvider()
        val viewBinding = FragmentSolmeZaAccmLightsBinding.bind(view)
        val viewProxy = SolmeZaACCMLightsViewProxy(viewBinding)

        // A missing argument gives false, so navigateNext opens the key screen rather than
        // returning to the accident screen.
        val isAccident = arguments.readBoolean("param_is_accident", false)

        return SolmeZaACCMLightsPresenter(dataProvider, viewProxy, isAccident)
    }
}
