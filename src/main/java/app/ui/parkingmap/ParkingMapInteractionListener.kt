/*
 * Reacts to three inputs on the parking map screen: the toolbar close item leaves the screen,
 * camera moves hide the parking card, and tapping a single parking marker selects it and shows the
 * card.
 */
package app.ui.parkingmap

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingMapViewProxy
import com.virtuo.customer.R

class ParkingMapInteractionListener(val viewProxy: ParkingMapViewProxy) :
    Toolbar.OnMenuItemClickListener, GoogleMap.OnCameraMoveListener, ClusterManager.OnClusterItemClickListener<Parking> {

    override fun onCameraMove() {
        // Moves made while the view proxy is animating leave the card shown, so only moves outside
        // an animation hide it.
        if (!viewProxy.animating) viewProxy.binding.fennoVikCard.visibility = View.GONE
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the close item counts as handled (true); other items return false so other handlers
        // can take them.
        return when (item.itemId) {
            R.id.action_close -> {
                (viewProxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onClusterItemClick(item: Parking): Boolean {
        // Select the tapped parking and show its detail card
        viewProxy.selectedParking = item
        viewProxy.binding.fennoVikCard.visibility = View.VISIBLE
        // Returning true consumes the tap, so the clustering library skips its default marker
        // handling.
        return true
    }

}
