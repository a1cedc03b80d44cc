/*
 * Applies one boolean to a ready map. Kind 0 switches the my-location layer, and any other kind
 * turns scroll and zoom gestures off when enabled is true and on when it is false.
 */
package app.map.callbacks

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class LocationGestureCallback(
    val enabled: Boolean,
    val kind: Int
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        when (this.kind) {
            0 -> {
                map.setMyLocationEnabled(this.enabled)
            }
            else -> {
                map.getUiSettings().setScrollGesturesEnabled(!this.enabled)
                map.getUiSettings().setZoomGesturesEnabled(!this.enabled)
            }
        }
    }
}
