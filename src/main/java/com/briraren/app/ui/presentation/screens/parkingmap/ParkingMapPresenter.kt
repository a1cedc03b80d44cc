/*
 * Builds and drives a map screen for picking a parking location. On construction it loads
 * agglomerations for the booking's parking id and hands all locations and the visible ones to the
 * view proxy. It then creates a MapView from the proxy's saved camera or a fixed default and
 * starts async map setup with a preselected location. The lifecycle overrides toggle the
 * my-location layer and pause, resume or destroy that MapView through the proxy, so they depend on
 * init having stored it there.
 */
package com.briraren.app.ui.presentation.screens.parkingmap

import android.view.View
import app.map.callbacks.MapSetupCallback
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.app.ui.util.PermissionHelper
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Booking Select Parking Map")
class ParkingMapPresenter(
    provider: ParkingMapDataProvider,
    view: ParkingMapViewProxy,
    val selectMode: SelectParkingPresenter.SelectMode,
    val selectedParkingId: String?
) : BasePresenter<ParkingMapDef.IDataProvider, ParkingMapDef.IView>(provider, view),
    ParkingMapDef.IPresenter {

    private val permissionHelper: PermissionHelper
            by inject()
    /**
     * Resolved on first access from the Koin scope with id "environmentScope", which is created if
     * absent. The other managers use the same scope, and this one is first touched during init.
     */
    private val geolocationManager: GeolocationManager
            by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GeolocationManager>()
            }
    val updateBookingManager: UpdateBookingManager
            by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
            }
    val searchManager: SearchManager
            by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
            }
    val analyticsManager: AnalyticsManager
            by lazy {
                getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
            }

    init {

        // Only an UpdateBooking mode carries a booking; any other mode leaves city null, and that
        // null is passed to the provider as is.
        val updateBooking = selectMode as? SelectParkingPresenter.SelectMode.UpdateBooking
        val city = updateBooking?.booking?.parkingId
        val allAgglomerations = provider.getAgglomerationsByCity(city)
        // Only locations whose hidden flag is false reach the map and parkings, while allParkings
        // keeps every location.
        val agglomerationsParking =
            provider.getAgglomerationsByCity(city).flatMap { it.locations }.filter { !it.hidden }
        val lastKnownLocation = (geolocationManager.locationFlow.value as? GeolocationManager.CachedLocation.Filled)?.location
        val hasPermission = permissionHelper.hasLocationPermissions(activity)

        view.apply {

            binding.fennoVikCard.visibility = View.GONE

            allParkings = allAgglomerations.flatMap { it.locations }
            parkings = agglomerationsParking
            selectedParking = null


            // prepare map
            val mapOptions =
                cameraPosition?.let {
                    // A camera already held by the proxy wins; otherwise the map opens on a fixed
                    // target at zoom 4.
                    GoogleMapOptions().camera(
                        it
                    )
                } ?: GoogleMapOptions().camera(
                    CameraPosition.Builder()
                        .target(LatLng(46.2420568, 2.1367952))
                        .zoom(4.0f)
                        .build()
                )

            // The preselected location is the visible one matching selectedParkingId, falling back
            // to the first visible one; first() throws NoSuchElementException when no visible
            // location exists.
            mapView = MapView(context, mapOptions)
            // The MapView is driven by hand: onCreate with no saved state, then onResume, before
            // the map is requested.
            mapView?.apply {
                isClickable = false
                onCreate(null)
                onResume()
            }?.getMapAsync(
                MapSetupCallback(
                    this,
                    hasPermission,
                    ArrayList(agglomerationsParking),
                    agglomerationsParking.firstOrNull { it.id == selectedParkingId } ?: agglomerationsParking.first(),
                    2
                )
            )
            // Earlier children are cleared so the container holds only this MapView.
            binding.mapView.removeAllViews()
            binding.mapView.addView(mapView)

        }
    }

    /**
     * Destroys the MapView and nulls the proxy reference, so later safe calls on mapView do
     * nothing.
     */
    override fun onPrepareMenu() {
        val proxy = view as ParkingMapViewProxy
        proxy.mapView?.onDestroy()
        proxy.mapView = null
    }

    /**
     * googleMap may still be null here if async setup hasn't finished, in which case only the
     * pause runs.
     */
    override fun onResume() {
        val proxy = view as ParkingMapViewProxy
        proxy.googleMap?.isMyLocationEnabled = false
        proxy.mapView?.onPause()
    }

    /**
     * The permission is checked again on each call, so the my-location layer follows the current
     * grant.
     */
    override fun onStart() {
        val proxy = view as ParkingMapViewProxy
        val hasLocationPermissions = permissionHelper.hasLocationPermissions(activity)
        proxy.googleMap?.isMyLocationEnabled = hasLocationPermissions
        proxy.mapView?.onResume()
    }

}
