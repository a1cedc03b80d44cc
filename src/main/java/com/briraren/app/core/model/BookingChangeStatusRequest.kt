/*
 * A mutable request describing a change to a booking's status. Only bookingId is required. Every
 * other field defaults to null, false or 0, so a caller fills in just the readings, location,
 * photos, damages or accident details that apply. The hand-written toString lists every
 * constructor property in declaration order, private ones included.
 */
package com.briraren.app.core.model

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Picture
import com.briraren.app.core.model.server.VehicleLocation
import org.joda.time.DateTime

/**
 * The four private properties have no public accessors here, so they are set only through the
 * constructor. They still take part in the generated equals, hashCode and copy.
 */
data class BookingChangeStatusRequest(
    var bookingId: String,
    var plate: String? = null,
    var status: Booking.Status? = null,
    var isAccident: Boolean = false,
    var mileage: String? = null,
    var energy: String? = null,
    var vehiclePositionDetails: VehicleLocation? = null,
    var collectionAddress: DeliveryAddress? = null,
    var dropOffReport: List<Picture>? = null,
    var eventAt: DateTime? = null,
    var damages: DamageList? = null,
    var damagesInfos: String? = null,
    var isConnectedToVehicle: Boolean? = null,
    private var accidentTypes: List<String>? = null,
    private var accidentDescription: String? = null,
    var incidentType: String? = null,
    private var supportCaseNumber: String? = null,
    private var version: Int = 0
) {

    /**
     * The internal constructor limits creation to the same module. The list itself may be null.
     */
    data class DamageList internal constructor(var damages: List<DamageRequest>?) {
        override fun toString(): String {
            // String concatenation renders a null list as text, so an empty wrapper prints
            // "DamageList(damages=null)".
            return "DamageList(" +
                    "damages=" + damages +
                    ')'
        }
    }

    /**
     * This replaces the generated toString. Nested objects print through their own toString, so a
     * DamageList shows as "damages=DamageList(damages=[...])".
     */
    override fun toString(): String {
        return "BookingChangeStatusRequest(" +
                "bookingId=" + bookingId +
                ", plate=" + plate +
                ", status=" + status +
                ", isAccident=" + isAccident +
                ", mileage=" + mileage +
                ", energy=" + energy +
                ", vehiclePositionDetails=" + vehiclePositionDetails +
                ", collectionAddress=" + collectionAddress +
                ", dropOffReport=" + dropOffReport +
                ", eventAt=" + eventAt +
                ", damages=" + damages +
                ", damagesInfos=" + damagesInfos +
                ", isConnectedToVehicle=" + isConnectedToVehicle +
                ", accidentTypes=" + accidentTypes +
                ", accidentDescription=" + accidentDescription +
                ", incidentType=" + incidentType +
                ", supportCaseNumber=" + supportCaseNumber +
                ", version=" + version +
                ')'
    }

}
