/*
 * Flight step's data provider, reusing the shared airport access provider unchanged, typed to the
 * flight presenter contract.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampDetailDataProvider

class AirportAccessRevampFlightDataProvider :
    BaseAirportAccessRevampDetailDataProvider<AirportAccessRevampFlightDef.IPresenter>()
