package app.color

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/** Kind 0: consumes marker taps on the static confirm map, so no info window opens and the camera stays put. */
class MarkerClickListener(val kind: Int) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean = true
}
