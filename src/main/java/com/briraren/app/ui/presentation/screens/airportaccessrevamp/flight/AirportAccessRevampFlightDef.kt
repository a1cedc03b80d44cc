/*
 * Holds the flight step's presenter contract, which adds nothing to the shared one.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailPresenter

interface AirportAccessRevampFlightDef {

    interface IPresenter : IAirportAccessRevampDetailPresenter
}
