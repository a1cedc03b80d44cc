/*
 * Finishes map setup once Google Maps delivers the map. The non-zero path styles the map and shows
 * the location dot only if the presenter's permission helper reports location permission. It pads
 * the map, routes marker taps to a ParkingMarkerClickListener for the proxy, and lastly hands the
 * map to the proxy, so the proxy receives an already configured map.
 */
package app.map.callbacks

import app.fennovik.ParkingMarkerClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikPresenter
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikViewProxy
import com.virtuo.customer.R

/**
 * Kind 0 needs a DeliveryAddress target and only centres the camera at zoom 17. Any other kind
 * needs a FennoVikViewProxy and sets up style, padding and listeners.
 */
class FennoVikMapCallback(
    val target: Any,
    val kind: Int
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        when (this.kind) {
            0 -> {
                // Throws ClassCastException if the target is not a DeliveryAddress.
                val target = this.target as DeliveryAddress
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        target.toLatLng(), 17.0f
                    )
                )
            }
            else -> {
                val proxy = this.target as FennoVikViewProxy
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(proxy.context, R.raw.map_style))
                // Hides the built-in my-location button; the location dot itself is controlled
                // separately below.
                map.getUiSettings().setMyLocationButtonEnabled(false)
                // This cast throws unless the presenter is a FennoVikPresenter.
                val presenter =
                    proxy.getPresenter() as FennoVikPresenter
                val permissionHelper = presenter.permissionHelper
                val activity = presenter.activity
                // Without permission, setMyLocationEnabled is never called, because the Maps SDK
                // throws SecurityException when the location layer is enabled without location
                // permission.
                if (permissionHelper.hasLocationPermissions(activity)) {
                    val presenter2 =
                        proxy.getPresenter() as FennoVikPresenter
                    val permissionHelper2 = presenter2.permissionHelper
                    // Inside this branch the repeated check has already passed once, so the layer
                    // is enabled here.
                    map.setMyLocationEnabled(
                        permissionHelper2.hasLocationPermissions(
                            presenter2.activity
                        )
                    )
                }
                // The 48 dp top and 30 dp bottom padding moves the map centre and the map's own
                // controls away from those edges; both values are converted to pixels and
                // truncated with toInt.
                val topPadding = AndroidUtil.dpToPx(48).toInt()
                map.setPadding(
                    0,
                    topPadding,
                    0,
                    AndroidUtil.dpToPx(30).toInt()
                )
                // Set before the proxy gets the map, so marker taps are handled from the start.
                map.setOnMarkerClickListener(ParkingMarkerClickListener(proxy))
                // The proxy places the parking and access markers and moves the camera once loaded.
                proxy.onMapReady(map)
            }
        }
    }
}
