/*
 * Hosts the transport-choice screen: the mode travels through the fragment arguments, and once the
 * view exists the fragment builds the presenter with a new data provider, a view proxy over the
 * bound layout and its lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.means

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAirportAccessRevampMeansBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AirportAccessRevampMeansFragment : BaseFragment() {
    companion object {
        const val defaultPosition = 0

        /**
         * Stores the mode, null included, under the key that airportMode reads back; the presenter
         * uses the same key when it pushes the next screens.
         */
        fun newInstance(mode: AirportAccessMode?): AirportAccessRevampMeansFragment {
            return AirportAccessRevampMeansFragment().apply {
                arguments = bundleOf (
                    "param_screen_mode" to mode
                )
            }
        }
    }

    private val airportMode get() = arguments?.getParcelable<AirportAccessMode>("param_screen_mode")

    override val layoutId: Int get() = R.layout.fragment_airport_access_revamp_means

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return AirportAccessRevampMeansPresenter(
            provider = AirportAccessRevampMeansDataProvider(),
            view = AirportAccessRevampMeansViewProxy(FragmentAirportAccessRevampMeansBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            mode = airportMode
        )
    }
}
