/*
 * Holds the parking detail screen's binding, plus the parking and access list that the presenter
 * fills, and draws them once the presenter hands it a GoogleMap. The init block routes toolbar
 * menu clicks to the presenter and gives three views click listeners, each with this proxy and a
 * distinct index. onMapReady puts one marker on the parking and one on each ParkingAccess in
 * accessItems. It records the access markers in mapItems for the marker click listener and frames
 * the camera after the map has loaded.
 */
package com.briraren.app.ui.presentation.screens.fennovik

import androidx.fragment.app.FragmentManager
import app.fennovik.FennoVikClickListener
import app.fennovik.ParkingMarkerClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.briraren.app.ui.view.bitmapDescriptorFromResource
import com.virtuo.customer.R
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.databinding.FragmentFennoVikBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class FennoVikViewProxy(
    viewBinding: FragmentFennoVikBinding,
    mChildFragmentManager: FragmentManager
) : BaseViewProxy<FennoVikDef.IPresenter>(viewBinding) {

    var parking: Parking? = null
    val binding = viewBinding
    val childFragmentManager = mChildFragmentManager
    /**
     * Filled by the presenter in display order and may contain null entries, which onMapReady
     * skips.
     */
    val accessItems = ArrayList<Any?>()
    val extraItems = ArrayList<Any?>()

    /**
     * Access markers shown on the map; each marker's tag is its ParkingAccess.
     */
    val mapItems = ArrayList<Marker>()

    val baseFragmentPresenter: FennoVikDef.IPresenter get() = presenter

    // init block
    init {
        binding.apply {

            //TOOLBAR
            matToolbar.setOnMenuItemClickListener {
                presenter.onOptionsItemSelected(it)
            }

            //BUTTONS
            selectParkingButton.setOnClickListener(FennoVikClickListener(this@FennoVikViewProxy, 0))

            carTextview.setOnClickListener(FennoVikClickListener(this@FennoVikViewProxy, 1))

            footTextview.setOnClickListener(FennoVikClickListener(this@FennoVikViewProxy, 2))

        }
    }

    /**
     * Shows the parking and its accesses on the map. Tapping an access marker opens a direction
     * app on it.
     */
    fun onMapReady(map: GoogleMap) {
        val parking = parking ?: return
        // Clearing both the map and mapItems keeps a repeated call from stacking duplicate
        // markers.
        map.clear()
        mapItems.clear()
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))

        val parkingPosition = LatLng(parking.latitude, parking.longitude)
        map.addMarker(
            MarkerOptions()
                .position(parkingPosition)
                .icon(bitmapDescriptorFromResource(R.drawable.ic_station_marker, context))
        )

        // The bounds start at the parking and grow with every access position, including one whose
        // marker could not be added.
        val bounds = LatLngBounds.Builder().include(parkingPosition)
        accessItems.filterIsInstance<ParkingAccess>().forEach { access ->
            val position = LatLng(access.latitude, access.longitude)
            map.addMarker(
                MarkerOptions()
                    .position(position)
                    .title(access.address)
                    .icon(bitmapDescriptorFromResource(R.drawable.ic_pin, context))
            )?.let { marker ->
                marker.tag = access
                mapItems.add(marker)
            }
            bounds.include(position)
        }
        map.setOnMarkerClickListener(ParkingMarkerClickListener(this))

        // Fitting the bounds waits for map load so the map has a size to fit into. With no access
        // markers, it centres on the parking at the parking's own zoom instead.
        map.setOnMapLoadedCallback {
            if (mapItems.isEmpty()) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(parkingPosition, parking.zoom.toFloat()))
            } else {
                // The padding is 48 dp turned into pixels: at density 2.0 that is 96 px.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), (MAP_PADDING_DP * rootView.resources.displayMetrics.density).toInt()))
            }
        }
    }

    companion object {
        private const val MAP_PADDING_DP = 48
    }
}
