/*
 * Fragment that hosts the airline and departure city form. When asked for a presenter, it builds a
 * fresh data provider and a view proxy bound to the given view. It then hands both, along with its
 * lifecycle scope and the screen mode read from its arguments, to a new presenter.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAirportAccessRevampFlightCompanyBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.virtuo.customer.R

class AirportAccessRevampFlightCompanyFragment : BaseFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_airport_access_revamp_flight_company
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The mode is null when no arguments were set or the key is absent, and the presenter
        // accepts it as nullable.
        val mode = arguments?.getParcelable<AirportAccessMode>("param_screen_mode")

        val dataProvider = AirportAccessRevampFlightCompanyDataProvider()
        val viewProxy = AirportAccessRevampFlightCompanyViewProxy(
            viewBinding = FragmentAirportAccessRevampFlightCompanyBinding.bind(view)
        )

        return AirportAccessRevampFlightCompanyPresenter(dataProvider, viewProxy, this.lifecycleScope, mode)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
