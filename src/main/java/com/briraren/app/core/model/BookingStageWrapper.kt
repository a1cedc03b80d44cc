/*
 * Pairs a booking with one of its stages to flag a failed authorization on a confirmed booking.
 */
package com.briraren.app.core.model

import com.briraren.app.core.model.server.Booking

data class BookingStageWrapper(
    val stage: Booking.Stage,
    val booking: Booking
) {

    val isFailedAuthorizationForConfirmed: Boolean
        get() = "authorization" == stage.code && "failed" == stage.getStatus() && Booking.Status.CONFIRMED == booking.status
}
