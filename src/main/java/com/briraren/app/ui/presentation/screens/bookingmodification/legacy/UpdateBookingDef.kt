/*
 * Declares the data provider, view and presenter contracts of the legacy booking-modification
 * screen. The presenter's autoload flags can be written as well as read by implementations.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Booking

interface UpdateBookingDef {
    interface IDataProvider : Base.IDataProvider {
        fun describeVehicle(code: String?): String
        fun getParkingName(code: String?): String?
        fun getSelectedResult(): SearchResult.Result?
        fun search(booking: Booking)
    }
    interface IView : Base.IView {
        fun openDatePicker()
        fun renderBookingDetails()
    }
    interface IPresenter : JetpackPresenter {
        /**
         * The presenter sets this when car selection is asked for before any search result exists.
         */
        var autoloadCar: Boolean
        var autoloadInsurances: Boolean
        fun handleError(e: Throwable)
        fun hasAirportTransfers(): Boolean
        fun openCarSelection()
        fun openInsurances()
        fun openOptions()
    }
}
