package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.ui.presentation.screens.bookingmodification.bookingModificationNavigation

/**
 * Opens the modification flow variant; modifyBookingWithDefaults opens the defaults variant for
 * the same booking.
 */
internal suspend fun BookingDetailPresenter.modifyBookingFlow() {
    bookingModificationNavigation().openModificationFlow(
        this.activity,
        booking
    )
}
