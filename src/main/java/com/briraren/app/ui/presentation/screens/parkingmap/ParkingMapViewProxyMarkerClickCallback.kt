/*
 * Serves as the callback of a map camera animation. On both finish and cancel it shows the given
 * parking's details and clears the proxy's animating flag, so an interrupted move still opens the
 * card.
 */
package com.briraren.app.ui.presentation.screens.parkingmap

import com.google.android.gms.maps.GoogleMap
import com.briraren.app.core.model.server.Parking

class ParkingMapViewProxyMarkerClickCallback constructor(private val viewProxy : ParkingMapViewProxy, private val parking: Parking) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        this.viewProxy.showParkingDetails(this.parking)
        this.viewProxy.animating = false
    }

    override fun onCancel() {
        this.viewProxy.showParkingDetails(this.parking)
        this.viewProxy.animating = false
    }
}
