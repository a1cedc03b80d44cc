/*
 * Orders bookings by end date, or by start date when the end is null; compareValues sorts a null
 * result first.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.model.server.Booking

class BookingDateComparator : Comparator<Booking> {
    override fun compare(booking: Booking, other: Booking): Int =
        compareValues(
            booking.endDate ?: booking.startDate,
            other.endDate ?: other.startDate,
        )
}
