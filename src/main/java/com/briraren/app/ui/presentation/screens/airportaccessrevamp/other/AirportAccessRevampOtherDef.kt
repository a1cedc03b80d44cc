/*
 * Contracts for the terminal-selection screen: each narrows a shared airport-access detail or base
 * interface without adding members, so the screen gets its own types.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailDataProvider
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailPresenter
import com.briraren.presentation.definition.Base

interface AirportAccessRevampOtherDef {
    interface IPresenter : IAirportAccessRevampDetailPresenter

    interface IView : Base.IView

    interface IDataProvider : IAirportAccessRevampDetailDataProvider
}
