/*
 * When a map marker is tapped, builds a geo: query from the marker's ParkingAccess address and
 * coordinates and offers it through a chooser to apps that handle ACTION_VIEW. It always returns
 * false, so the map's default marker handling still runs.
 */
package app.fennovik

import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikPresenter
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikViewProxy
import com.virtuo.customer.R
import java.util.Locale

class ParkingMarkerClickListener(
   val viewProxy: FennoVikViewProxy
) : GoogleMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        // as? yields null for a missing or different tag, so those markers skip the intent.
        val parkingAccess = marker.tag as? ParkingAccess
        if (parkingAccess != null) {
            presenter.run {
                val uri = String.format(
                    Locale.ENGLISH,
                    "%s@%f,%f",
                    parkingAccess.address,
                    parkingAccess.latitude,
                    parkingAccess.longitude
                )
                // Encoding escapes spaces, '@' and commas inside the q parameter. The 0,0
                // coordinates leave the place to the query.
                val geoLocation = "geo:0,0?q=" + Uri.encode(uri, "UTF-8")
                Intent(Intent.ACTION_VIEW, Uri.parse(geoLocation))
                    .apply {
                        val activity = activity!!
                        // activity!! throws if the presenter is detached from its activity.
                        activity.startActivity(Intent.createChooser(this, activity.getString(R.string.direction_app_choice_title)))
                    }
            }
        }

        // Returning false lets the map apply its default behaviour, centering the camera and
        // opening the info window.
        return false
    }

    private val presenter: FennoVikPresenter
        get() = viewProxy.baseFragmentPresenter as FennoVikPresenter
}
