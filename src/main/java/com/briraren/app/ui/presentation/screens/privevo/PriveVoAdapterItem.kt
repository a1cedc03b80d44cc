/*
 * Lists the kinds of rows the PriveVo screen can show, and each kind carries only the data its
 * holder binds.
 */
package com.briraren.app.ui.presentation.screens.privevo

import androidx.annotation.StringRes
import com.google.android.gms.maps.MapView
import com.briraren.app.core.model.BookingLocation

sealed class PriveVoAdapterItem {
    /**
     * Carries no data, so one shared instance stands for every warning row.
     */
    data object WarningBlock : PriveVoAdapterItem()

    data class SectionHeader(@StringRes val titleStringResId: Int) : PriveVoAdapterItem()

    data class StationBlock(
        val bookingLocation: BookingLocation.Station,
        val hasMultipleTerminals: Boolean
    ) : PriveVoAdapterItem()

    data class DeliveryBlock(
        val bookingLocation: BookingLocation.Delivery,
        val isDropOffZoneFeatureEnabled: Boolean
    ) : PriveVoAdapterItem()

    data class StationCarReturnBlock(
        val syveFenDescription: String,
        val parkingImageUrl: String?
    ) : PriveVoAdapterItem()

    /**
     * Holds a live MapView. Because this is a data class, equality and hash code also include this
     * view.
     */
    data class DeliveryCarReturnBlock(
        val mapView: MapView,
        val isDropOffZoneFeatureEnabled: Boolean
    ) : PriveVoAdapterItem()
}
