/*
 * Builds analytics attributes for a booking: build fills the map with its id, vehicle code, status
 * name and start and end dates, then joins them into description. Both stay empty until build
 * runs.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.model.server.Booking

/** Analytics attributes of a booking (sent with the "transfer to key" event). */
class BookingMetaData(private val booking: Booking) {
    val attributes = mutableMapOf<String, Any?>()
    var description: String = ""
        private set

    fun build() {
        attributes["booking_id"] = booking.id
        attributes["vehicle_code"] = booking.vehicleCode
        attributes["status"] = booking.status?.name
        attributes["start_date"] = booking.from.toString()
        attributes["end_date"] = booking.to.toString()
        // mutableMapOf keeps insertion order, so pairs print in the order set above. A null status
        // prints as status=null.
        description = attributes.entries.joinToString(", ") { "${it.key}=${it.value}" }
    }
}
