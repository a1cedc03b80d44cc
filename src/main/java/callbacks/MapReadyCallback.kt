/*
 * Once the map is ready, adds one titled marker for each search result whose station is found
 * among the known locations, then frames those markers.
 */
package callbacks

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.screens.mapcarstations.MapCarStationsViewProxy
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin

/** Shows the nearest stations of a search on the map, each at its station's position, and frames them. */
class MapReadyCallback(
    private val proxy: MapCarStationsViewProxy,
    private val nearestLocations: List<SearchResult.NearestLocations>,
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // Locations comes from the Koin environment scope, which is created on first use if it
        // does not exist yet.
        val locations = getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
        val bounds = LatLngBounds.Builder()
        var count = 0
        nearestLocations.forEach { location ->
            val parking = locations.findParkingById(location.id) ?: return@forEach
            val position = LatLng(parking.latitude, parking.longitude)
            map.addMarker(MarkerOptions().position(position).title(location.name))
            bounds.include(position)
            count++
        }
        // A single point gives bounds of zero size, so it is centred at zoom 13 instead; when no
        // station is found, the camera is left where it is.
        if (count == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.build().center, 13f))
        } else if (count > 1) {
            // Fitting bounds with padding needs the map's laid-out size, so this waits for the
            // map-loaded callback; 100 is the padding in pixels.
            map.setOnMapLoadedCallback { map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100)) }
        }
    }
}
