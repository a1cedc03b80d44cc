/*
 * Handles clicks on the confirm-map screen, choosing the action from the actionId fixed at
 * construction: 0 goes back through the presenter's activity, 1 confirms, and any other value
 * tries to recenter on the user's location. The view proxy's presenter is cast on every click, so
 * it must be a BaseDnCConfirmMapPresenter or the cast throws.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import android.view.View
import com.google.android.gms.location.LocationServices
import com.briraren.app.core.util.distanceInMeters
import com.briraren.app.core.util.requestCurrentLocation

class ConfirmMapClickListener(
    private val viewProxy: BaseDnCConfirmMapViewProxy<*>,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                (viewProxy.presenter as BaseDnCConfirmMapPresenter<*, *>).activity.onBackPressed()
            }
            1 -> {
                (viewProxy.presenter as BaseDnCConfirmMapDef.IPresenter).onConfirm()
            }
            else -> {
                // Only recenter when the map is not already close to the current position
                val position = (viewProxy.presenter as BaseDnCConfirmMapPresenter<*, *>).currentPosition
                // A null current position always triggers a request; otherwise a distance of 7
                // passes and exactly 5 does not.
                if (position == null || viewProxy.position.distanceInMeters(position) > 5) {
                    val presenter = viewProxy.presenter as BaseDnCConfirmMapPresenter<*, *>
                    // A location is requested only when access is allowed, and the result goes to
                    // updateUserLocation; without a fix the current address is shown again.
                    if (presenter.hasLocationPermission()) {
                        viewProxy.showLoadingState()
                        // The same fallback is passed to all three callbacks after the success
                        // one, so each of those paths re-shows the delivery address.
                        val showCurrentAddress = { viewProxy.showAddress(presenter.getCurrentDeliveryAddress(), false) }
                        val locationClient = LocationServices.getFusedLocationProviderClient(presenter.context)
                        locationClient.requestCurrentLocation(
                            presenter.activity,
                            { location -> presenter.updateUserLocation(location) },
                            { showCurrentAddress() },
                            showCurrentAddress,
                            showCurrentAddress,
                        )
                    }
                }
            }
        }
    }
}
