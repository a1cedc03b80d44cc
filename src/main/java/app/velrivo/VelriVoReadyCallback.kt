/*
 * Runs one of two map-ready jobs picked by constructor: given a list of charging points it redraws
 * their markers and fits the camera to them, and given a position it performs the first-time map
 * setup and installs the listeners. The constructor's choice is kept in kind and its payload in
 * data, which onMapReady casts back to match. Both jobs begin with map.clear(), so markers already
 * on the map are dropped.
 */
package app.velrivo

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.briraren.app.core.model.server.ChargingPoint
import com.briraren.app.core.util.VLog
import app.map.callbacks.CameraIdleListener
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy
import com.virtuo.customer.R

class VelriVoReadyCallback : OnMapReadyCallback {
    /**
     * 0 when built with a charging point list, 1 when built with a position; it selects the branch
     * in onMapReady.
     */
    private val kind: Int
    private val proxy: VelriVoViewProxy
    private val myLocationEnabled: Boolean
    /**
     * Holds the list for kind 0 and the LatLng for kind 1; the casts in onMapReady rely on that
     * pairing.
     */
    private val data: Any?

    constructor(proxy: VelriVoViewProxy, chargingPoints: ArrayList<ChargingPoint>, myLocationEnabled: Boolean) {
        this.kind = 0
        this.proxy = proxy
        this.data = chargingPoints
        this.myLocationEnabled = myLocationEnabled
    }

    constructor(proxy: VelriVoViewProxy, myLocationEnabled: Boolean, pos: LatLng) {
        this.kind = 1
        this.proxy = proxy
        this.myLocationEnabled = myLocationEnabled
        this.data = pos
    }

    override fun onMapReady(map: GoogleMap) {
        when(this.kind) {
            // show the charging point markers and fit the camera to them
            0-> {
                @Suppress("UNCHECKED_CAST")
                val chargingPoints: List<ChargingPoint> = (this.data as List<ChargingPoint>)
                // The proxy's marker list and the map are both emptied before markers are
                // re-added, so neither keeps entries from an earlier draw.
                this.proxy.markers.clear()
                map.clear()
                for(chargingPoint in chargingPoints) this.proxy.addMarker(map, chargingPoint)
                var cu: CameraUpdate
                if(chargingPoints.isNotEmpty()) {
                    val positions = chargingPoints.map { it.latLng }
                    val llb = LatLngBounds.builder()

                    for(pos: LatLng in positions) llb.include(pos)
                    // Adds the presenter's defaultLocation to the bounds, and only when myLocation
                    // is known and the location layer is enabled.
                    if((this.proxy.presenter as VelriVoPresenter).myLocation != null && this.myLocationEnabled) {
                        llb.include((this.proxy.presenter as VelriVoPresenter).defaultLocation)
                    }
                    // The bounds get an explicit size, which works before the map view is laid
                    // out: width is 80% of the display width, e.g. 1080 px gives 864; height is
                    // mapContainer.bottom, minus the sheet's peek height while a selection exists,
                    // minus choiceGroup.bottom, e.g. 1800 - 300 - 200 = 1300 with a selection and
                    // 1600 without. Padding is 0.
                    cu = CameraUpdateFactory.newLatLngBounds(
                        llb.build(),
                        (this.proxy.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let {
                            val size = Point(); it.getSize(size)
                            (size.x * 0.8).toInt()
                        },
                        // the bottom sheet only covers the map while something is selected
                        this.proxy.binding.mapContainer.bottom -
                                (this.proxy.bottomSheet.peekHeight.takeIf { this.proxy.selection != null } ?: 0) -
                                this.proxy.binding.choiceGroup.bottom,
                        0
                    )
                } else {
                    // With no points there are no bounds to fit, so the camera just recenters on
                    // defaultLocation at the current zoom.
                    val loc = (this.proxy.presenter as VelriVoPresenter).defaultLocation
                    cu = CameraUpdateFactory.newLatLng(loc)
                }
                // Animates over 500 ms with no completion callback.
                map.animateCamera(cu, 500, null)
            }
            // initial map setup
            else-> {
                // Any kind other than 0 lands here, so data must be a LatLng.
                val pos = this.data as LatLng
                VLog.logClassName
                map.clear()
                // Marker taps go to the proxy, which serves as the marker click listener.
                map.setOnMarkerClickListener(this.proxy)
                map.isMyLocationEnabled = this.myLocationEnabled
                this.proxy.binding.centerMyLocation.visibility = if(this.myLocationEnabled) View.VISIBLE else View.GONE
                // Tilt, rotation, the built-in my-location button and the map toolbar are all
                // switched off.
                map.uiSettings.isTiltGesturesEnabled = false
                map.uiSettings.isRotateGesturesEnabled = false
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isMapToolbarEnabled = false
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this.proxy.context, R.raw.map_style))
                // Top padding equals the chip group's bottom edge so the camera centers below it;
                // bottom padding starts at 0.
                map.setPadding(0, this.proxy.binding.choiceGroup.bottom, 0, 0)
                // Jumps without animation to pos at zoom 10 for the first view.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10f))
                // Each listener instance holds only the proxy, so the three registrations act
                // through the same proxy state.
                map.setOnMapLoadedCallback(VelriVoListener(this.proxy))
                map.setOnMapClickListener(VelriVoListener(this.proxy))
                map.setOnCameraMoveStartedListener(VelriVoListener(this.proxy))
                map.setOnCameraIdleListener(CameraIdleListener(this.proxy, map))
            }
        }
    }
}
