/*
 * Hosts the flight step of airport access. When the fragment base asks for a presenter for the
 * inflated view, it binds that view and wires a new flight data provider, a view proxy and the
 * fragment's lifecycle scope into a flight presenter.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAirportAccessRevampFlightBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.virtuo.customer.R

class AirportAccessRevampFlightFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_airport_access_revamp_flight

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Null when there are no arguments or no such key, in which case the presenter selects the
        // make-reservation tab instead of setting a mode.
        val optAirportAccessMode = arguments?.getParcelable<AirportAccessMode>("param_screen_mode")
        return AirportAccessRevampFlightPresenter(
            provider = AirportAccessRevampFlightDataProvider(),
            view = AirportAccessRevampFlightViewProxy(
                viewBinding = FragmentAirportAccessRevampFlightBinding.bind(view),
            ),
            lifecycleCoroutineScope = lifecycleScope,
            optAirportAccessMode = optAirportAccessMode,
        )
    }
}
