/*
 * Reacts to the map camera stopping for one of two screens, picked by the public constructor used.
 * For the confirm map it stores the camera target on the view proxy and, if a refresh is pending,
 * shows loading and sends the target to the presenter. For the VelriVo screen, while it follows
 * the camera, it derives a search radius from the visible region and sets center and radius on the
 * presenter.
 */
package app.map.callbacks

import android.location.Location
import com.google.android.gms.maps.GoogleMap
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapPresenter
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlin.math.roundToInt

/**
 * Private so that kind is only ever set together with a matching proxy type, which the casts in
 * onCameraIdle depend on.
 */
class CameraIdleListener private constructor(
    private val kind: Int,
    private val googleMap: GoogleMap,
    private val viewProxy: BaseViewProxy<*>
) : GoogleMap.OnCameraIdleListener {

    constructor(googleMap: GoogleMap, viewProxy: BaseDnCConfirmMapViewProxy<*>) : this(0, googleMap, viewProxy)

    constructor(viewProxy: VelriVoViewProxy, googleMap: GoogleMap) : this(1, googleMap, viewProxy)

    override fun onCameraIdle() {
        when (kind) {
            // Update the position on the confirm map once the camera stops moving
            0 -> {
                val proxy = viewProxy as BaseDnCConfirmMapViewProxy<*>
                val target = googleMap.cameraPosition.target

                if (proxy.pendingRefresh) {
                    proxy.showLoadingState()
                    // Send the new camera target to the presenter
                    (proxy.presenter as BaseDnCConfirmMapPresenter<*, *>).updatePosition(target, false)
                }

                // Stored on every idle, whether or not a refresh was sent.
                proxy.position = target
            }

            // Update the presenter's center and radius from the visible region when the camera is followed
            else -> {
                val proxy = viewProxy as VelriVoViewProxy
                if (proxy.followCamera) {
                    val target = googleMap.cameraPosition.target
                    val visibleRegion = googleMap.projection.visibleRegion
                    val centerLocation = Location("center").apply {
                        latitude = visibleRegion.latLngBounds.center.latitude
                        longitude = visibleRegion.latLngBounds.center.longitude
                    }
                    // Shares the center latitude, so the distance below is the horizontal
                    // half-width of the view.
                    val westPointLocation = Location("westPoint").apply {
                        latitude = visibleRegion.latLngBounds.center.latitude
                        longitude = visibleRegion.latLngBounds.southwest.longitude
                    }
                    val viewRadiusKm = centerLocation.distanceTo(westPointLocation) / 1000
                    // For example 2.4 km rounds to 2, while 0.3 km rounds to 0 and is raised to 1.
                    viewRadiusKm.roundToInt().coerceAtLeast(1).let {
                        (proxy.presenter as VelriVoPresenter).center = target
                        (proxy.presenter as VelriVoPresenter).radiusKm = it
                    }
                }
            }
        }
    }
}
