/*
 * Applies the my-location setting once the map is ready, switching the map's location layer and
 * the centerMyLocation button on or off together; GONE also frees the button's layout space.
 */
package app.velrivo

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy

class MyLocationMapCallback(
    private val myLocationEnabled: Boolean,
    private val proxy: VelriVoViewProxy
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // Setting true needs location permission granted, otherwise the map throws
        // SecurityException.
        map.isMyLocationEnabled = this.myLocationEnabled
        this.proxy.binding.centerMyLocation.visibility = if(this.myLocationEnabled) View.VISIBLE else View.GONE
    }
}
