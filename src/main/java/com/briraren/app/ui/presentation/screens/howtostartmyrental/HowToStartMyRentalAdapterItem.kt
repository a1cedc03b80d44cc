/*
 * Defines the row types of the how-to-start-rental list: a titled header, and blocks for the car's
 * location, the station, car-park access steps, a delivery with its map, directions inside a
 * station, delivery info and convoy progress. Each block holds only the data its row displays.
 * Because the class is sealed, a `when` over its subclasses can be exhaustive.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import com.briraren.app.core.model.server.Init
import androidx.annotation.StringRes
import com.google.android.gms.maps.MapView
import com.briraren.app.core.manager.ConvoyProgressState
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.VehicleLocation
import org.joda.time.DateTime

sealed class HowToStartMyRentalAdapterItem {

    /**
     * Represents a section header (title)
     */
    data class SectionHeader(
        @StringRes val titleStringResId: Int
    ) : HowToStartMyRentalAdapterItem()

    data class CarLocationBlock(
        val vehicleLocation: VehicleLocation?,
        val plate: String?,
        val brand: String?,
        val isCarReady: Boolean,
        val carLocationType: CarLocationType,
        val deliveryAdditionalNote: String?
    ) : HowToStartMyRentalAdapterItem()

    /**
     * These are plain enum values carried by CarLocationBlock, not list rows.
     */
    enum class CarLocationType {
        STATION,
        AIRPORT,
        DELIVERY,
    }

    data class StationBlock(
        val station: BookingLocation.Station,
        val claim: Init.Claim?,
        val isMultiTerminals: Boolean,
        val isAtStation: Boolean,
    ) : HowToStartMyRentalAdapterItem()

    data class CarParkDirectionsBlock(
        val carParkAccessSteps: List<CarParkAccessStep>
    ) : HowToStartMyRentalAdapterItem()

    /**
     * This does not extend the sealed class, so it is never a row itself. It only appears inside
     * CarParkDirectionsBlock's step list.
     */
    data class CarParkAccessStep(
        val stepNumber: Int,
        val description: String,
        val imageUrl: String
    )

    /**
     * The MapView instance takes part in the generated equals and hashCode. Two blocks are equal
     * only when they hold the same view object.
     */
    data class DeliveryBlock(
        val delivery: BookingLocation.Delivery,
        val isInFinalPosition: Boolean,
        val mapView: MapView,
    ) : HowToStartMyRentalAdapterItem() {
        // the map is shown once the car stands at its final position
        val showMap: Boolean get() = isInFinalPosition
    }

    data class FindCarInStationBlock(
        val locationAccessDirections: String
    ) : HowToStartMyRentalAdapterItem()

    /**
     * A single shared instance with no fields, so every delivery info row is the same value.
     */
    data object DeliveryInfoBlock : HowToStartMyRentalAdapterItem()

    data class ConvoyProgressBlock(
        val deliveryAddress: String,
        val originalTimeArrival: DateTime,
        val convoyProgressState: ConvoyProgressState.DisplayableProgress,
    ) : HowToStartMyRentalAdapterItem()
}
