/*
 * Declares the contracts for the picture-verification screen: a data provider exposing the current
 * booking, the check-in/out and vehicle-state managers, a picture file for each PictureMode and a
 * door-lock action; a view with no members beyond Base.IView; and a presenter that adds back-press
 * handling.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter
import java.io.File

import com.briraren.presentation.definition.Base

interface SyveFenVerifyPicturesDef {

    interface IDataProvider : Base.IDataProvider {
        fun getCurrentBooking(): Booking?
        fun getCheckInOutManager(): CheckInOutManager
        fun getPictureFile(mode: SyveFenTakePicturePresenter.PictureMode): File
        fun getVehicleStateManager(): VehicleStateManager
        /**
         * Vehicle and keyProvider are nullable, but a CarConnector must always be supplied.
         */
        fun lockDoors(vehicle: Vehicle?, keyProvider: KeyProvider?, carConnector: CarConnector, withSwitchToKey: Boolean)
    }

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter {
        /**
         * The Boolean reports whether the press was handled; the presenter shown always returns
         * true.
         */
        fun onBackPressed(): Boolean
    }
}
