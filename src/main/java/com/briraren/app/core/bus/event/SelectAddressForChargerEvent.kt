/*
 * Pairs an optional address name with a non-null LatLng position; the name may be null while the
 * position is always present.
 */
package com.briraren.app.core.bus.event

import com.google.android.gms.maps.model.LatLng

data class SelectAddressForChargerEvent(
    val addressName: String?,
    val position: LatLng
)
