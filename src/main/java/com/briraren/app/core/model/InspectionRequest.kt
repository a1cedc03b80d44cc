/*
 * Describes one inspection event for a booking, and Gson and Moshi both serialize it under the
 * same snake_case keys. It is built either directly or from a BookingChangeStatusRequest, whose
 * accident flag and status choose the Stage. toBookingStatus maps the Stage back to a booking
 * status, and requestKey joins booking, stage and event time into one string. withStage gives a
 * copy with another stage.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Picture
import com.briraren.app.core.model.server.VehicleLocation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class InspectionRequest(
    @SerializedName("booking_id")
    @Json(name = "booking_id")
    val bookingId: String,
    val plate: String?,
    val stage: Stage,
    @SerializedName("event_at")
    @Json(name = "event_at")
    val eventAt: DateTime?,
    val mileage: String? = "0",
    val energy: String? = "0.00f",
    @SerializedName("collect_address")
    @Json(name = "collect_address")
    val collectionAddress: DeliveryAddress? = null,
    @SerializedName("dropoffreports")
    @Json(name = "dropoffreports")
    val dropOffPictures: List<Picture>? = null,
    @SerializedName("skip_dropoffreport")
    @Json(name = "skip_dropoffreport")
    val hasSkippedDropOffReport: Boolean? = null,
    @SerializedName("vehicle_position_details")
    @Json(name = "vehicle_position_details")
    val vehicleLocation: VehicleLocation? = null,
    val damages: List<DamageRequest>? = null,
    @SerializedName("damages_infos")
    @Json(name = "damages_infos")
    val damagesInfos: String? = null,
    @SerializedName("is_connected_to_vehicle")
    @Json(name = "is_connected_to_vehicle")
    val isConnectedToVehicle: Boolean? = null,
    @SerializedName("incident_type")
    @Json(name = "incident_type")
    val incidentType: String? = null,
    @SerializedName("support_case_number")
    @Json(name = "support_case_number")
    val supportCaseNumber: String? = null,
    @SerializedName("accident_types")
    @Json(name = "accident_types")
    val accidentTypes: List<String>? = null,
    @SerializedName("accident_description")
    @Json(name = "accident_description")
    val accidentDescription: String? = null,
    val version: Int = 3
) {
    // Copies the matching fields, and damages unwraps the nested list, becoming null when its
    // container is null. supportCaseNumber, accidentTypes, accidentDescription and
    // hasSkippedDropOffReport keep their null defaults.
    constructor(
        bookingChangeStatusRequest: BookingChangeStatusRequest
    ) : this(
        bookingId = bookingChangeStatusRequest.bookingId,
        plate = bookingChangeStatusRequest.plate,
        stage = if (bookingChangeStatusRequest.isAccident) {
            // The accident flag is checked before status, so an accident on an ENDED booking still
            // becomes ACCIDENT_IN_RENTAL.
            Stage.ACCIDENT_IN_RENTAL
        } else {
            // Any status other than STARTED or ENDED falls to IN_RENTAL.
            when (bookingChangeStatusRequest.status) {
                Booking.Status.STARTED -> Stage.CHECKIN
                Booking.Status.ENDED -> Stage.CHECKOUT
                else -> Stage.IN_RENTAL
            }
        },
        eventAt = bookingChangeStatusRequest.eventAt,
        mileage = bookingChangeStatusRequest.mileage,
        energy = bookingChangeStatusRequest.energy,
        collectionAddress = bookingChangeStatusRequest.collectionAddress,
        dropOffPictures = bookingChangeStatusRequest.dropOffReport,
        vehicleLocation = bookingChangeStatusRequest.vehiclePositionDetails,
        damages = bookingChangeStatusRequest.damages?.damages,
        damagesInfos = bookingChangeStatusRequest.damagesInfos,
        isConnectedToVehicle = bookingChangeStatusRequest.isConnectedToVehicle,
        incidentType = bookingChangeStatusRequest.incidentType
    )

    val isAccidentInRental: Boolean
        get() = stage == Stage.ACCIDENT_IN_RENTAL

    // A null eventAt is inserted as the text null, so two requests with the same booking and stage
    // but no time share a key.
    val requestKey: String
        get() = "${bookingId}_${stage}_${eventAt}"

    companion object {
        /**
         * Only stage changes; every other field, version included, is carried over.
         */
        fun withStage(
            request: InspectionRequest,
            stage: Stage
        ): InspectionRequest {
            return request.copy(stage = stage)
        }
    }

    // The three non-checkout stages collapse to STARTED, so an IN_RENTAL request round-tripped
    // through the secondary constructor comes back as CHECKIN.
    fun toBookingStatus(): Booking.Status {
        return when (stage) {
            Stage.IN_RENTAL,
            Stage.ACCIDENT_IN_RENTAL,
            Stage.CHECKIN -> Booking.Status.STARTED

            Stage.CHECKOUT -> Booking.Status.ENDED
        }
    }
}
