/*
 * Supplies the terminal screen's data with no members of its own: everything comes from the shared
 * detail base, typed to this screen's presenter.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampDetailDataProvider
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherDef.IPresenter

class AirportAccessRevampOtherDataProvider : BaseAirportAccessRevampDetailDataProvider<IPresenter>(), AirportAccessRevampOtherDef.IDataProvider
