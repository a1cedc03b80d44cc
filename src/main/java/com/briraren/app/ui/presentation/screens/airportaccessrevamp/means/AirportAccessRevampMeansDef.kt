/*
 * Contracts for the transport-choice screen: each one only narrows a shared airport-access detail
 * or base interface, adding no members, so the screen gets its own types.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.means

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailDataProvider
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.IAirportAccessRevampDetailPresenter
import com.briraren.presentation.definition.Base

interface AirportAccessRevampMeansDef {
    interface IPresenter : IAirportAccessRevampDetailPresenter

    interface IView : Base.IView

    interface IDataProvider : IAirportAccessRevampDetailDataProvider
}
