/*
 * Maps each emitted booking list to the booking with the given id, so callers can follow a single
 * booking as the lists change.
 */
package com.briraren.app.core.manager

import kotlinx.coroutines.flow.map

fun Bookings.getSpecificBookingFlow(bookingId: String) = this.bookingsFlow.map { bookingList ->
    bookingList.findBookingById(bookingId)
}
