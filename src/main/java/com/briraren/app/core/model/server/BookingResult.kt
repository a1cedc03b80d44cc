/*
 * Parcelable server response carrying one non-null booking and an optional status.
 */
package com.briraren.app.core.model.server

import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingResult(val booking: Booking, val status: String?) : BaseResponse
