/*
 * Flight number screen data provider: the shared airport access detail provider, typed to this
 * screen's presenter.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.number

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampDetailDataProvider

class AirportAccessRevampFlightNumberDataProvider : BaseAirportAccessRevampDetailDataProvider<AirportAccessRevampFlightNumberDef.IPresenter>()
