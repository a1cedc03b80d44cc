/*
 * Contract for the map car stations screen, made of a view, a presenter and a data provider. The
 * presenter repeats the provider's lookups so it can delegate them. Note the order of arguments:
 * selectSearchResult takes the result first, while storeSearchResult takes the parking code first.
 */
package com.briraren.app.ui.presentation.screens.mapcarstations

import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.presentation.definition.Base

interface MapCarStationsDef {

    /**
     * Loading, empty and result states that the presenter can switch between.
     */
    interface IView : Base.IView {
        fun showLoading()
        fun hideLoading()
        fun showNoResults()
        fun showNearestLocations(nearestLocations: List<SearchResult.NearestLocations>)
    }

    interface IPresenter : Base.IPresenter {
        fun onPause()
        fun selectSearchResult(searchResult: SearchResult.Result, parkingCode: String)
        fun formatPrice(value: Int, currency: String): String
        fun getVehicle(vehicleCode: String): Vehicle?
        fun getParking(parkingCode: String): Parking?
    }

    /**
     * Price formatting and lookups, plus storing the selected result.
     */
    interface IDataProvider : Base.IDataProvider {
        fun formatPrice(value: Int, currency: String): String
        fun getVehicle(vehicleCode: String): Vehicle?
        fun storeSearchResult(parkingCode: String, searchResult: SearchResult.Result)
        fun getParking(parkingCode: String): Parking?
    }
}
