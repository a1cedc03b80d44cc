/*
 * Data provider for the airline screen, reusing the shared airport access detail provider typed to
 * this screen's presenter contract.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampDetailDataProvider

class AirportAccessRevampFlightCompanyDataProvider : BaseAirportAccessRevampDetailDataProvider<AirportAccessRevampFlightCompanyDef.IPresenter>() {
}
