/*
 * Drives the parking map's camera. Once the map has loaded, it fits the view to a starting area,
 * and it zooms one level into tapped clusters. On each camera move it keeps the view proxy's
 * camera position current. Outside animations, a move also hides the parking card and resets
 * marker icons with null.
 */
package app.ui.parkingmap

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingMapViewProxy

class ParkingMapMapListener(
    val viewProxy: ParkingMapViewProxy,
    val googleMap: GoogleMap
) :
    ClusterManager.OnClusterClickListener<Parking>,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMapLoadedCallback {

    /**
     * Secondary constructor taking the same two values in reverse order.
     */
    constructor(googleMap: GoogleMap, viewProxy: ParkingMapViewProxy) : this(viewProxy, googleMap)

    override fun onCameraMove() {
        if (!viewProxy.animating) {
            viewProxy.binding.fennoVikCard.visibility = View.GONE
            viewProxy.updateMarkerIcons(null)
        }
        // Recorded on every move, animated or not, so the view proxy always holds the latest
        // position.
        viewProxy.cameraPosition = googleMap.cameraPosition
    }

    /**
     * For example, a cluster tapped at zoom 10 animates to zoom 11 centred on the cluster;
     * returning true skips the default cluster handling.
     */
    override fun onClusterClick(cluster: Cluster<Parking>): Boolean {
        // Zoom in on the tapped cluster
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(cluster.position, googleMap.cameraPosition.zoom + 1)
        )
        return true
    }

    override fun onMapLoaded() {
        // Start area, in order of priority: around the selected parking with 25000.0; else the box
        // enclosing every filtered parking; else around a fixed fallback point with 500000.0.
        val boundsWithRadius = when {
            viewProxy.selectedParking != null -> {
                val selectedParking = viewProxy.selectedParking!!
                viewProxy.createBoundsAround(
                    LatLng(selectedParking.latitude, selectedParking.longitude),
                    25000.0
                )
            }
            viewProxy.filterParkings().isNotEmpty() -> {
                val bounds = LatLngBounds.builder()
                for (parking in viewProxy.filterParkings()) {
                    bounds.include(LatLng(parking.latitude, parking.longitude))
                }
                bounds.build()
            }
            else -> viewProxy.createBoundsAround(
                LatLng(46.2420568, 2.1367952),
                500000.0
            )
        }

        val wm = viewProxy.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = (size.x * 0.8).toInt()

        // Height of the map area below the toolbar
        val height = viewProxy.binding.mapView.bottom - viewProxy.binding.matToolbar.bottom

        // Fits the chosen bounds into a box 80% of the display width wide (1080 px gives 864) and
        // as tall as the map below the toolbar (bottoms of 2000 and 200 give 1800), with zero
        // padding.
        val cu = CameraUpdateFactory.newLatLngBounds(boundsWithRadius, width, height, 0)
        googleMap.animateCamera(cu)
    }

}
