/*
 * Finds the booking's delivery zone and shows it on a Google map, all while the presenter is being
 * constructed. The init block looks up the booking through the provider's lazy managers, resolves
 * its location, and wraps each matching delivery zone for display. It then builds and starts a
 * MapView and gives the map setup callback a camera update framed on the first zone. The map is
 * stored on the view proxy so the lifecycle overrides can reach it.
 */
package com.briraren.app.ui.presentation.screens.dropoffzonemap

import com.briraren.presentation.definition.Base

import androidx.lifecycle.LifecycleCoroutineScope
import app.map.callbacks.MapSetupCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.PermissionHelper
import org.koin.core.component.inject

/**
 * A presenter to GoogleMap specific codes.
 *
 * @param lifecycleCoroutineScope A [LifecycleCoroutineScope] linked to an activity/fragment lifecycle
 * @param provider A [DropOffZoneMapDataProvider] used to retrieve data
 * @param view A [DropOffZoneMapViewProxy] used to display data
 */
class DropOffZoneMapPresenter(
    provider: DropOffZoneMapDataProvider,
    view: DropOffZoneMapViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<Base.IDataProvider, DropOffZoneMapDef.IView>(
    provider,
    view
), DropOffZoneMapDef.IPresenter {

    /**
     * Ties this presenter's coroutines to the lifecycle scope that the fragment passes in.
     */
    override val coroutineScope: kotlinx.coroutines.CoroutineScope = lifecycleCoroutineScope

    /** A helper to check app permissions */
    private val permissionHelper: PermissionHelper by inject()

    init {
        // retrieve the booking from its id
        val booking = provider.bookings.value.findBooking(
            bookingId = provider.bookingId
        )
        // If no booking is found there is no location, so the zone id below is null too.
        val bookingLoc = if (booking != null) {
            BookingUtil.getBookingLocation(booking, provider.locations.value)
        } else {
            null
        }

        // get delivery zones of the current booking
        val zones = if (bookingLoc is BookingLocation.Delivery) bookingLoc.deliveryZoneId else null
        // Only a Delivery location carries a zone id. In any other case `zones` stays null and
        // each zone id is compared against null.
        val deliveryZones = provider.locations.value.deliveryZones.filter {
            it.id == zones
        }.mapNotNull {
            // mapNotNull drops any zone for which the wrapper factory returns null.
            DeliveryZoneWrapper.create(
                it,
                provider.locations.value
            )
        }

        // check if we can access the user location
        val hasPermission = permissionHelper.hasLocationPermissions(activity)
        val mapView = MapView(
            view.context
        ).apply {
            // Frames the camera on the first zone's bounds with 20 dp of padding converted to
            // pixels. With no zone it falls back to a zero-size box at latitude 0, longitude 0.
            val update = CameraUpdateFactory.newLatLngBounds(
                deliveryZones.map { it.bounds }.firstOrNull()
                    ?: LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0)),
                AndroidUtil.dpToPx(20).toInt()
            )
            // A standalone MapView needs its lifecycle calls forwarded by hand, so it is created
            // with no saved state and resumed before the map is requested.
            onCreate(null)
            onResume()
            // Once the map is ready, the callback gets the permission result, the view proxy, the
            // camera update and a copy of the zone list.
            getMapAsync(
                MapSetupCallback(hasPermission, view, update, ArrayList(deliveryZones))
            )
        }
        view.mapView = mapView
        mapView.also {
            // Clearing the container first leaves this map as its only child.
            view.binding.mapContainer.removeAllViews()
            view.binding.mapContainer.addView(it)
        }
    }

    override fun onResume() {
        (view as DropOffZoneMapViewProxy).mapView?.onPause()
    }

    override fun onStart() {
        (view as DropOffZoneMapViewProxy).mapView?.onResume()
    }

    override fun onPrepareMenu() {
        (view as DropOffZoneMapViewProxy).mapView?.onDestroy()
        (view as DropOffZoneMapViewProxy).mapView = null
    }
}
