/*
 * Declares the contracts of the choose-location screen: a data provider, a presenter and a view,
 * each built on the shared Base or Jetpack definitions.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import com.briraren.app.core.manager.SearchPresenterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.app.core.model.BookingLocation
import org.joda.time.DateTime

interface ChooseLocationDef {

    interface IDataProvider : Base.IDataProvider

    /**
     * Also extends SearchPresenterInterface, and adds callbacks for navigation, item and parking
     * selection, search results and errors.
     */
    interface IPresenter : JetpackPresenter, SearchPresenterInterface {
        fun onBackPressed(): Boolean
        fun getScreenLabel(): String
        /**
         * The two boolean flags let the caller turn off the error dialog and the mood filter for
         * this error.
         */
        fun handleError( s: String?, throwable: Throwable, dontShowDialog: Boolean, moodFilterShow: Boolean, )
        fun handleSearchResult( bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, errorMessage: String?, errorCode: String?, moreInfoUrl: String?, )
        fun onDeliverySelected()
        fun onItemClick(data: ChooseLocationAdapterItem)
        fun onParkingSelected(parkingId: String)
        fun onSearchFailed(s: String?)
        /**
         * The result, nearest-location and nearest-date lists are typed only as List<Any>.
         */
        fun onSearchResults( bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, results: List<Any>, nearestLocations: List<Any>, nearestDates: List<Any>, )
        fun showCalendar()
    }

    interface IView : Base.IView
}
