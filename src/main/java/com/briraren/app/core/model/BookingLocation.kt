/*
 * Models where a booking takes place as one of three cases: a delivery to an address, a parking
 * station, or the Unknown singleton. Each case fills the same abstract display values, so screens
 * can read them without checking the subtype. Only label switches on the subtype directly. A
 * Delivery can carry an updated address on top of its original one. Most of its values prefer the
 * update, but addressLine and addressSummary always read the original. Function forms and alias
 * properties expose the same values under other names.
 */
package com.briraren.app.core.model

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.server.ConvoyStatusDescription
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking

sealed class BookingLocation {

    abstract val title: String?

    abstract val addressLine: String?

    abstract val displayAddress: String?

    abstract val zoneId: String?

    abstract val postalAddress: String?

    abstract val addressSummary: String?

    abstract val latLng: LatLng?

    fun latLng(): LatLng? = latLng

    /** The name to show: the delivery address label, or the station name. */
    val label: String?
        get() = when (this) {
            is Delivery -> address.label
            is Station -> parking.name
            // Unknown has no label, so name, displayName and locationName are null for it, even
            // though its other strings are empty rather than null.
            Unknown -> null
        }

    /**
     * The property getter compiles to getLabel(), so this function does not clash with it on the
     * JVM.
     */
    fun label(): String? = label

    // The same values under the names the search and booking screens use.
    val id: String? get() = zoneId
    val name: String? get() = label
    val displayName: String? get() = label
    val locationName: String? get() = label
    /**
     * title comes from cityLine for a delivery, parking.city for a station, and "" for Unknown.
     */
    val city: String? get() = title

    /**
     * Only Station supplies secondaryInfo and tertiaryInfo. Delivery and Unknown return null.
     */
    abstract val secondaryInfo: String?

    abstract val tertiaryInfo: String?

    data class Delivery(
        val deliveryZoneId: String,
        val originalDeliveryAddress: DeliveryAddress,
        val deliveryAddress: DeliveryAddress?,
        val deliveryStatus: ConvoyStatusDescription

    ): BookingLocation() {

        // Builds a delivery that has no updated address and has status NOT_STARTED. Every derived
        // value then comes from the original address.
        constructor(
            deliveryZoneId: String,
            address: DeliveryAddress
        ) :
        this(
            deliveryZoneId,
            address,
            null,
            ConvoyStatusDescription.NOT_STARTED
        )

        /** Where the car is delivered: the updated address, else the original one. */
        val address: DeliveryAddress get() = deliveryAddress ?: originalDeliveryAddress

        fun address(): DeliveryAddress = address

        override val title get() =
            if (deliveryAddress != null) deliveryAddress.cityLine else originalDeliveryAddress.cityLine

        // The original address is used even when an updated one exists, unlike displayAddress.
        override val addressLine get() =
            originalDeliveryAddress.formattedAddress

        override val displayAddress get() =
            deliveryAddress?.formattedAddress ?: originalDeliveryAddress.formattedAddress

        override val zoneId get() =
            deliveryZoneId

        // Both branches give a street address. With no update, addressSummary supplies the
        // original's streetAddress.
        override val postalAddress get() =
            if (deliveryAddress != null) deliveryAddress.streetAddress else addressSummary

        override val addressSummary get() =
            originalDeliveryAddress.streetAddress

        override val latLng get() =
            if (deliveryAddress != null) deliveryAddress.toLatLng() else originalDeliveryAddress.toLatLng()

        override val secondaryInfo get() =
            null

        override val tertiaryInfo get() =
            null
    }

    data class Station(val parking: Parking) : BookingLocation() {

        /**
         * Java callers see this getter as stationValue() rather than getStation().
         */
        @get:JvmName("stationValue")
        val station: Parking get() = parking
        fun station(): Parking = parking

        override val title get() =
            parking.city

        override val addressLine get() =
            parking.name

        /**
         * displayAddress, addressLine, postalAddress and addressSummary all resolve to
         * parking.name.
         */
        override val displayAddress get() =
            postalAddress

        override val zoneId get() =
            parking.id

        override val postalAddress get() =
            parking.name

        override val addressSummary get() =
            postalAddress

        override val latLng get() =
            parking.toLatLng()

        override val secondaryInfo get() =
            parking.slug

        override val tertiaryInfo get() =
            parking.type
    }

    object Unknown: BookingLocation() {
        override val title get() =
            ""

        override val addressLine get() =
            ""

        override val displayAddress get() =
            ""

        override val zoneId get() =
            ""

        override val postalAddress get() =
            ""

        override val addressSummary get() =
            ""

        /**
         * Unknown returns a non-null point at 0.0, 0.0, so latLng() is not null for it.
         */
        override val latLng get() =
            LatLng(0.0, 0.0)

        override val secondaryInfo get() =
            null

        override val tertiaryInfo get() =
            null
    }
}
