/*
 * Opens the booking modification flow for the presenter's booking; nothing opens when the
 * presenter's activity is null.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.ui.presentation.screens.bookingmodification.getBookingModificationNavigation

internal suspend fun BookingDetailPresenter.modifyBookingFlow() {
    with(getBookingModificationNavigation()) {
        this@modifyBookingFlow.activity?.openModificationFlow(booking)
    }
}
