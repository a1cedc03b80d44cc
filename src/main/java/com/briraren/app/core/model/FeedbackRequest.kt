/*
 * Gson-serialized feedback payload; three fields use snake_case keys, the rest keep property
 * names, and message and pictures may be null.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class FeedbackRequest(
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("vehicle_id")
    val vehicleId: String,
    val category: String,
    val value: Int,
    @SerializedName("captured_at")
    val capturedAt: DateTime,
    val message: String?,
    val pictures: ArrayList<FeedbackImageRequest>?
)
