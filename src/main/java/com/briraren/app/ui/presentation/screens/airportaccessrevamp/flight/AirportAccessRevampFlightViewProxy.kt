/*
 * Binds the flight step layout to its presenter. On construction it attaches a separate
 * AirportAccessClickListener to each of four views, the back arrow, the close button, the flight
 * company and the flight number, each given this proxy and its own type value. What a click does
 * is decided by the listener from that value, so changing a view's action means changing its type
 * argument or the listener, not this class.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight

import com.briraren.app.databinding.FragmentAirportAccessRevampFlightBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.airportaccess.AirportAccessClickListener

class AirportAccessRevampFlightViewProxy(
    viewBinding: FragmentAirportAccessRevampFlightBinding,
) : BaseViewProxy<AirportAccessRevampFlightDef.IPresenter>(viewBinding) {

    init {
        // The second argument selects which click action the listener performs.
        with(viewBinding) {
            backArrow.setOnClickListener(
                AirportAccessClickListener(
                    viewProxy = this@AirportAccessRevampFlightViewProxy,
                    type = 0,
                )
            )
            close.setOnClickListener(
                AirportAccessClickListener(
                    viewProxy = this@AirportAccessRevampFlightViewProxy,
                    type = 1,
                )
            )
            flightCompany.setOnClickListener(
                AirportAccessClickListener(
                    viewProxy = this@AirportAccessRevampFlightViewProxy,
                    type = 2,
                )
            )
            flightNumber.setOnClickListener(
                AirportAccessClickListener(
                    viewProxy = this@AirportAccessRevampFlightViewProxy,
                    type = 3,
                )
            )
        }
    }
}
