/*
 * Holds the server's price quote for a booking: the period from and to, a distance package, the
 * charges with their total, the price per km and the per-day distance limits. It is parcelable and
 * typed as a server response.
 */
package com.briraren.app.core.model.server

import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class BookingQuotationResult(
    val booking: Booking?,
    val from: DateTime,
    val to: DateTime,
    val package_distance: Int,
    val charges: List<Booking.Charge>?,
    val total: Int,
    val max_distance: Int,
    val price_per_km: Int,
    val max_distance_per_day: Int,
    val min_distance_per_day: Int,
    val status: String?
) : BaseResponse {
    /**
     * Camel-case read-only views that return the matching snake_case fields unchanged.
     */
    val packageDistance: Int get() = package_distance
    val maxDistance: Int get() = max_distance
    val pricePerKm: Int get() = price_per_km
    val maxDistancePerDay: Int get() = max_distance_per_day
    val minDistancePerDay: Int get() = min_distance_per_day
    /**
     * Defaults: no booking or charges, zero for every number, null status, and both dates set to
     * the moment of construction.
     */
    constructor() : this(
        booking = null,
        from = DateTime(),
        to = DateTime(),
        package_distance = 0,
        charges = null,
        total = 0,
        max_distance = 0,
        price_per_km = 0,
        max_distance_per_day = 0,
        min_distance_per_day = 0,
        status = null
    )
}
