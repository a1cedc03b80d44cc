/*
 * Closed set of sort choices for the booking list, which getBookingsWithSorting maps to sort and
 * order values.
 */
package com.briraren.app.core.net.request

sealed class BookingsSorting {
    object HasUnpaidInvoice: BookingsSorting()
}
