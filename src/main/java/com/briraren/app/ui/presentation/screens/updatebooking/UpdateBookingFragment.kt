package com.briraren.app.ui.presentation.screens.updatebooking

import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingFragment as BookingModificationFragment

/** The booking modification screen of a booking: bookingmodification.legacy.UpdateBookingFragment, which reads "param_booking". */
object UpdateBookingFragment {
    fun newInstance(booking: Booking) = BookingModificationFragment().apply {
        arguments = bundleOf("param_booking" to booking)
    }
}
