/*
 * Fetches ended bookings through getBookingsWithDefaults and drops canceled ones. It merges their
 * locations with the active booking locations passed in and deduplicates them. The resulting set
 * is cached in cachedLatestBookingLocation and sent to the presenter.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.getBookingsWithDefaults

internal suspend fun BookingHeaderLocationModalDataProvider.retrieveLatestBookings(activeBookings: List<BookingLocation>) {
    try {
        val pastEndedBookings = getBookingsWithDefaults(
            bookingService,
            0,
            Booking.Status.ENDED,
            10,
            deviceManager.deviceId.orEmpty(),
        ).bookings
            .filter { !it.isCanceled() }

        val pastBookingLocations = toBookingLocations(pastEndedBookings)

        // Past locations come first, so when an active location duplicates a past one,
        // distinctLocations keeps the past entry.
        val seedBookingLocations = pastBookingLocations + activeBookings

        // toSet keeps insertion order, so the presenter receives past locations before active
        // ones.
        val finalLatestBookings = BookingHeaderLocationModalDataProvider.distinctLocations(seedBookingLocations)
            .toSet()

        cachedLatestBookingLocation = finalLatestBookings

        presenter.refreshLatestBookings(cachedLatestBookingLocation)
    } catch (exc: Exception) {
        // Won't refresh the whole list of latest bookings but will at least show the loaded current
        // location data.
        val bookingLocations = BookingHeaderLocationModalDataProvider.distinctLocations(activeBookings).toSet()
        presenter.refreshLatestBookings(bookingLocations)
    }
}
