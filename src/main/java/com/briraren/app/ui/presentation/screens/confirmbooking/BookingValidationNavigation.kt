package com.briraren.app.ui.presentation.screens.confirmbooking

import android.app.Activity
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment

class BookingValidationNavigation {
    fun createFragment(
        activity: Activity,
        pendingBooking: Booking,
        comeFromReservationsStack: Boolean = false,
        promoCode: String? = null,
    ): BaseFragment {
        // The confirm screen of a pending booking, hosted with its payment footer by the booking
        // container (the header variant of the confirm screen is not built).
        return MakeBookingContainerFragment.newBookingInstance(pendingBooking, null)
    }
}
