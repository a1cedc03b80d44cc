/*
 * Opens booking modification prefilled with defaults for the presenter's booking.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.ui.presentation.screens.bookingmodification.getBookingModificationNavigation

internal suspend fun BookingDetailPresenter.modifyBookingWithDefaults() {
    with(getBookingModificationNavigation()) {
        // Nothing opens when the presenter currently has no activity.
        this@modifyBookingWithDefaults.activity?.openModificationWithDefaults(booking)
    }
}
