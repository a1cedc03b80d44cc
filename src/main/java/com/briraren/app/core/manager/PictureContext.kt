package com.briraren.app.core.manager

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
    generator = "sealed:type",
)
/**
 * The "type" field carries the subtype label. Object subtypes write only that label.
 */
sealed class PictureContext {
    @JsonClass(
        generateAdapter = true,
    )
    data class DamageReport(val bookingId: String) : PictureContext()

    /** The selfie taken at the start of a rental. */
    @JsonClass(
        generateAdapter = true,
    )
    data class RentalSelfie(val bookingId: String, val livenessDetectionSkipped: Boolean = false) : PictureContext()

    /** A picture attached to a feedback about the rental. */
    @JsonClass(
        generateAdapter = true,
    )
    data class Feedback(val bookingId: String, val category: String) : PictureContext()
    object UserAvatar : PictureContext()
    object Claim : PictureContext()
    object Legacy : PictureContext()
}
