/*
 * Reverse geocodes the position through PlaceUtil with the presenter's activity and passes the
 * result to selectCurrentPosition. If any exception is thrown, the position is still selected,
 * with a null address.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.util.PlaceUtil

internal suspend fun BookingHeaderLocationModalDataProvider.fetchAddressFromPosition(position: LatLng) {
    try {
        val geocodedAddress = PlaceUtil.getAddressFromLatLngSuspended(presenter.activity, position)
        presenter.selectCurrentPosition(position, geocodedAddress)
    } catch (exc: Exception) {
        presenter.selectCurrentPosition(position, null)
    }
}
