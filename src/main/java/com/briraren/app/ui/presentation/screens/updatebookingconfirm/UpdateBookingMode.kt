package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import android.os.Parcelable
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingQuotationResult
import kotlinx.parcelize.Parcelize

/**
 * Mode in which the update booking confirmation screen can be used
 */
sealed class UpdateBookingMode : Parcelable {
    /**
     * Booking being updated; both modes carry it, so callers can read it without checking which
     * mode is active.
     */
    abstract val booking: Booking

    /**
     * This screen is used to modify an already existing booking
     */
    @Parcelize
    data class BookingModification(override val booking: Booking, val bookingModification: Booking) :
        UpdateBookingMode()

    /**
     * This screen is used to extend an already existing booking
     */
    @Parcelize
    data class BookingExtension(override val booking: Booking, val quotation: BookingQuotationResult) :
        UpdateBookingMode()
}
