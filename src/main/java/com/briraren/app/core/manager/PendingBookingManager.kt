/*
 * Holds one booking request in memory; setBookingRequest overwrites it, or clears it when given
 * null, and bookingRequest reads back the latest value.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.util.VLog

class PendingBookingManager() {

    private var request: BookingRequest? = null

    val bookingRequest: BookingRequest? get() = request

    fun setBookingRequest(bookingRequest: BookingRequest?) {
        VLog.d { "return to app with booking request $bookingRequest" }
        this.request = bookingRequest
    }
}
