/*
 * Drives the DnC booking detail header. On collapse, an offset listener fades the delivery time,
 * pins the collapsing container and shifts the header texts up. It fades in the fake toolbar
 * background during the last part of the scroll. bindLocation builds a lite-mode map for a
 * delivery location, and the lifecycle overrides forward to that map until onDestroyView releases
 * it.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.View
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VLog
import kotlin.math.abs
import kotlin.math.roundToInt

class DnCBookingDetailViewProxy(val view: DnCBookingDetailView) : BookingDetailViewProxy(view) {
    /**
     * Stays null until a delivery location is bound, so each lifecycle call before then does
     * nothing.
     */
    private var mapView: MapView? = null

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
    }

    override fun onPause() {
        mapView?.onPause()
    }

    override fun onResume() {
        mapView?.onResume()
    }

    override fun onStart() {
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
    }

    override val offsetListener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        private val marginPx = AndroidUtil.dpToPx(15)
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            VLog.v("OnOffsetChanged#${this.hashCode()} with offset=$offset")
            val percent = 1 - abs(offset).toFloat() / collapseRange()
            view.deliveryAt.alpha = percent
            // With collapseRange() 360, the transition starts at 360/1.8 = 200 and spans 160
            // pixels. At offset -280, translationMax is (280-200)/160 = 0.5. Before that point, at
            // offset -100, it is negative, so the headers shift down slightly and the fake
            // background stays clamped at alpha 0.
            val offsetTransitionMax = collapseRange() - (collapseRange() / 1.8).roundToInt()
            val translationMax = (-offset - (collapseRange() / 1.8).roundToInt()).toFloat() / offsetTransitionMax
            // The offset is negative, so this moves the container down by exactly as much as the
            // app bar scrolls up, keeping it visually fixed.
            view.collapsingContainer.translationY = -offset.toFloat()
            val headerTranslation = -marginPx * translationMax
            VLog.v("headerTranslation=$headerTranslation percent=$percent ratio=$translationMax")
            view.fakeToolbarBackground.alpha = translationMax.coerceIn(0f..1f)
            view.deliveryAddress.translationY = headerTranslation
            view.deliveryAt.translationY = headerTranslation
            view.locationInfo.translationY = headerTranslation
        }
    }

    override fun bindLocation(location: BookingLocation) {
        if (location !is BookingLocation.Delivery) return

        val latLng = location.latLng
        val options: GoogleMapOptions = GoogleMapOptions()
            .liteMode(true)
            .camera(CameraPosition.fromLatLngZoom(latLng, 15f))
        // MapView needs onCreate before use. A null bundle means no saved map state is restored,
        // and the marker is added only once the map is ready asynchronously.
        mapView = MapView(context, options).apply {
            onCreate(null)
            isClickable = false
            getMapAsync { googleMap ->
                googleMap.addMarker(MarkerOptions().position(latLng))
            }
        }
        // Clearing the container first means a repeated bind shows only the newest map.
        view.mapLayout.removeAllViews() // map has been created, now bind it to the view
        view.mapLayout.visibility = View.VISIBLE
        view.mapLayout.addView(mapView)
        view.deliveryAddress.text = location.address()
    }
}
