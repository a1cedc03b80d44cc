package com.briraren.app.ui.presentation.screens.confirmbooking

import android.app.Activity

import androidx.core.os.bundleOf

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderFragment

class BookingValidationNavigation {

    fun createFragment(
        activity: Activity,
        pendingBooking: Booking,
        comeFromReservationsStack: Boolean = false,
        promoCode: String? = null,
    ): ConfirmBookingWithHeaderFragment {
        return ConfirmBookingWithHeaderFragment().apply {
            // The key must match the one the fragment reads in createPresenter. The booking is
            // always wrapped as PendingBooking, the only mode that fragment keeps.
            arguments = bundleOf(
                "param_confirm_booking_mode" to ConfirmBookingMode.PendingBooking(
                    booking = pendingBooking,
                    comeFromReservationsStack = comeFromReservationsStack,
                    promoCode = promoCode
                )
            )
        }
    }
}
