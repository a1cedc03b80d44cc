/*
 * Hosts the flight number screen. createPresenter binds the inflated layout and wraps it in a view
 * proxy. It then builds the presenter from a new data provider, the fragment's lifecycle scope and
 * the access mode read from its arguments.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.number

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAirportAccessRevampFlightNumberBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.virtuo.customer.R

class AirportAccessRevampFlightNumberFragment : BaseFragment() {
    companion object {
        const val defaultIndex = 0
    }

    override val layoutId get() = R.layout.fragment_airport_access_revamp_flight_number

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // If the arguments or the key are missing, this is null, and the presenter accepts null as
        // its mode.
        val detailType = arguments?.getParcelable<AirportAccessMode>("param_screen_mode")

        return AirportAccessRevampFlightNumberPresenter(
            provider = AirportAccessRevampFlightNumberDataProvider(),
            view = AirportAccessRevampFlightNumberViewProxy(FragmentAirportAccessRevampFlightNumberBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            airportAccessMode = detailType,
        )
    }
}
