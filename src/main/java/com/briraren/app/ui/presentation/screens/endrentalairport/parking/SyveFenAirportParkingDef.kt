/*
 * Declares this screen's data provider and presenter contracts, adding no members to the base
 * ones.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.parking

import com.briraren.presentation.definition.Base

interface SyveFenAirportParkingDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
