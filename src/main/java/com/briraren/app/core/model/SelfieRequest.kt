/*
 * Request body pairing a booking id, a flag for skipped liveness detection and an image hash, with
 * Gson mapping each to its annotated key.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class SelfieRequest(
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("liveness_detection_skipped")
    val livenessDetectionSkipped: Boolean,
    @SerializedName("image_sha1")
    val imageSha1: String
)
