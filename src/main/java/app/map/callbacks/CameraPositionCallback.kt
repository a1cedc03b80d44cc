/*
 * Positions the camera on a ready map at the given point. Kind 0 jumps there instantly at zoom 17,
 * and any other kind animates there over 500 ms at the current zoom.
 */
package app.map.callbacks

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

class CameraPositionCallback(
    val position: LatLng,
    val kind: Int
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        when (this.kind) {
            0 -> {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17.0f))
            }
            else -> {
                val update = CameraUpdateFactory.newLatLng(position)
                // A null callback means nothing is notified when the animation finishes or is
                // cancelled.
                map.animateCamera(update, 500, null)
            }
        }
    }
}
