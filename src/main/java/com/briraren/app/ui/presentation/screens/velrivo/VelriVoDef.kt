/*
 * Declares the contracts of a map screen that lists charging points. The data provider fetches
 * points and charger details using the presenter's mode, radius and position, then hands the
 * results back to the presenter, which drives the view.
 */
package com.briraren.app.ui.presentation.screens.velrivo

import com.briraren.app.core.model.server.ChargingPoint
import com.briraren.app.core.model.server.ChargingService
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Map screen's definition.
 */
interface VelriVoDef {

    interface IView : Base.IView {
        fun initMap(position: LatLng, hasPermission: Boolean)
        fun displayChargingPoints(points: List<ChargingPoint>, firstTime: Boolean)
        fun displayChargingPointDetails(name: String, address: String, services: List<ChargingService>)
        fun onPlaceDetailError()
        fun moveCameraTo(position: LatLng)
        fun showLoading(display: Boolean)
    }

    interface IDataProvider : Base.IDataProvider

    /**
     * The data provider casts its presenter to VelriVoPresenter.
     */
    interface IPresenter : JetpackPresenter {
        fun findChargingPoint(id: String?): ChargingPoint?
        fun getChargerMode(): VelriVoFragment.VelriVoMode
        fun getCurrentPosition(): LatLng
        fun getLastLocation(): LatLng?
        fun getMapFragment(): SupportMapFragment?
        fun getRadius(): Int
        /**
         * Called with PlaceList when loading points fails, and with PlaceDetail when any charger
         * detail request fails.
         */
        fun handleError(e: VelriVoError)
        fun loadChargers()
        fun openInMaps()
        fun openPlaceAutocomplete()
        fun recenterOnUserLocation()
        fun selectChargingPoint(id: String?)
        fun setChargerType(type: VelriVoPresenter.ChargerType)
        /**
         * Receives only the points that passed isValid, or an empty list when the response carries
         * none.
         */
        fun setChargingPoints(points: List<ChargingPoint>)
        fun setCurrentPosition(location: LatLng)
        fun setRadius(radius: Int)
        /**
         * Receives the equipment of all requested chargers, flattened in the order of their ids.
         */
        fun showChargerDetails(chargingServices: List<ChargingService>)
    }
}
