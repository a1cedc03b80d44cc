/*
 * Body of a rating request for a booking. Gson maps each field to the snake_case key given in its
 * annotation, and review and reviewItems may be null.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class RatingRequest(
    @SerializedName("booking_id")
    private val bookingId: String,

    @SerializedName("rating")
    val rating: Int,

    @SerializedName("review")
    private val review: String?,

    @SerializedName("reviewitems")
    private val reviewItems: List<String>?
)
