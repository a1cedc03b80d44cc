/*
 * Refocuses the map once it is ready: it applies top and bottom padding, adds markers for the
 * given charging points, and animates the camera onto the given marker. Padding is applied first
 * so the camera centers inside the padded area rather than the whole map.
 */
package app.velrivo

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.briraren.app.core.model.server.ChargingPoint
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy
import kotlin.jvm.internal.Ref

class MarkerFocusMapCallback(
    private val proxy: VelriVoViewProxy,
    private val bottomPadding: Ref.IntRef,
    private val chargingPoint: ChargingPoint?,
    private val refocus: Boolean,
    private val selectedPoint: ChargingPoint?,
    private val marker: Marker?
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // The bottom padding is read from the IntRef at map-ready time, so a value written into it
        // after construction is the one used.
        map.setPadding(0, this.proxy.binding.choiceGroup.bottom, 0, this.bottomPadding.element)
        // The charging point gets a marker only when refocus is set; the selected point gets one
        // whenever it is present.
        if(this.chargingPoint != null && this.refocus)
            this.proxy.addMarker(map, this.chargingPoint)
        if(this.selectedPoint != null) this.proxy.addMarker(map, this.selectedPoint)
        if(marker != null) {
            // Recenters on the marker at the current zoom over 500 ms; with no marker the camera
            // stays put.
            map.animateCamera(CameraUpdateFactory.newLatLng(marker.position), 500, null)
        }
    }
}
