/*
 * Orders bookings by end date, falling back to start date when the end date is null.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.briraren.app.core.model.server.Booking

class BookingDateComparator : Comparator<Booking> {

    override fun compare(
        b1: Booking,
        b2: Booking
    ): Int {
        val date1 = b1.endDate ?: b1.startDate
        val date2 = b2.endDate ?: b2.startDate
        // compareValues sorts a null date before any non-null one.
        return compareValues(
            date1,
            date2
        )
    }
}
