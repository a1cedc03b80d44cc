/*
 * Builds the lights screen: createPresenter reads the doors-locked and accident flags from the
 * fragment arguments, binds the inflated view, wraps it in a view proxy and passes provider, proxy
 * and accident flag to the presenter.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeinverslights

import com.briraren.app.ui.presentation.screens.transfertbadgeinverslights.SolmeZaInversLightsViewProxy
import android.view.View

import com.briraren.app.R
import com.briraren.app.core.util.getBooleanArgument
import com.briraren.app.databinding.FragmentSolmeZaInversLightsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class SolmeZaInversLightsFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_transfer_badge_invers_lights

    val showsBackButton: Boolean
        get() = true

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // requireArguments throws when the fragment has no arguments bundle at all; a bundle
        // without the key only yields the false default, which the presenter turns into a red
        // color.
        val args = requireArguments()
        val provider = SolmeZaInversLightsDataProvider(
            doorsLocked = args.getBoolean("param_doors_locked", false)
        )
        val binding = FragmentSolmeZaInversLightsBinding.bind(view)
        val viewProxy = SolmeZaInversLightsViewProxy(binding)
        // The accident flag goes straight to the presenter, which uses it only to choose the next
        // screen on back press.
        return SolmeZaInversLightsPresenter(
            provider,
            viewProxy,
            arguments.getBooleanArgument("param_is_accident", false)
        )
    }

}
