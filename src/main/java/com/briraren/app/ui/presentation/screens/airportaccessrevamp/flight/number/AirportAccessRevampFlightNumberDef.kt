/*
 * Contract between the flight number view and presenter; neither adds members to its base
 * interface, so all behaviour comes from those bases.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.number

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailPresenter
import com.briraren.presentation.definition.Base

interface AirportAccessRevampFlightNumberDef {
    interface IView : Base.IView {
    }

    interface IPresenter : IAirportAccessRevampDetailPresenter {
    }
}
