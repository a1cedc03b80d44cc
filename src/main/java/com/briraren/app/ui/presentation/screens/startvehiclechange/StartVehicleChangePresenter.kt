/*
 * Joins the start-vehicle-change data provider and view proxy through the shared base presenter,
 * adding no behavior of its own.
 */
package com.briraren.app.ui.presentation.screens.startvehiclechange

import com.briraren.app.ui.presentation.presenter.BasePresenter

class StartVehicleChangePresenter(dataProvider: StartVehicleChangeDataProvider, view: StartVehicleChangeViewProxy) : BasePresenter<StartVehicleChangeDef.IDataProvider, StartVehicleChangeViewProxy>(dataProvider, view),
StartVehicleChangeDef.IPresenter {
}
