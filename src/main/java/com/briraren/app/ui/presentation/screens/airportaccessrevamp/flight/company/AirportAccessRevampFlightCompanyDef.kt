/*
 * Contract for the airline screen, pairing a presenter that extends the shared airport access
 * detail presenter with a view built on the base view.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailPresenter
import com.briraren.presentation.definition.Base

interface AirportAccessRevampFlightCompanyDef {
    interface IPresenter : IAirportAccessRevampDetailPresenter {
    }

    interface IView : Base.IView {
    }
}
