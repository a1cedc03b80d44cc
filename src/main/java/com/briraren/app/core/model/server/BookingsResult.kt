/*
 * Parcelable server response holding a booking count, a status, and bookings read from the JSON
 * key "bookinglist".
 */
package com.briraren.app.core.model.server

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class BookingsResult(
    val count: Int,
    val status: String?,
    @SerializedName("bookinglist") val bookings: List<Booking>
) : BaseResponse {
    /**
     * Defaults to a zero count, null status and an empty list.
     */
    constructor() : this(
        count = 0,
        status = null,
        bookings = listOf()
    )
}
