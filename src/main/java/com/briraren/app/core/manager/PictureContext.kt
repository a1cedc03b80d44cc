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
    object UserAvatar : PictureContext()
    object Claim : PictureContext()
    object Legacy : PictureContext()
}
