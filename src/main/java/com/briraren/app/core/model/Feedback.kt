package com.briraren.app.core.model

import org.joda.time.DateTime

/**
 * Represents a feedback object, which is given after a trip
 *
 * @property bookingId this is the booking ID
 * @property category the feedback category
 * @property value a numeric rating value
 * @property capturedAt the DateTime of the feedback
 * @property message an optional text feedback, can be null
 * @property pictures a list of pictures.
 */
data class Feedback(
    val bookingId: String,
    val vehicleId: String,
    val category: String,
    val value: Int,
    val capturedAt: DateTime,
    val message: String?,
    val pictures: MutableList<String>
)
