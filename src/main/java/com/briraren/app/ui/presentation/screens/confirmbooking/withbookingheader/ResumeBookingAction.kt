/*
 * Resets search and switches to the reservation tab after a pause.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.BottomBarable
import kotlinx.coroutines.delay

internal suspend fun ConfirmBookingWithHeaderPresenter.resumeBookingAfterDelay() {
    // The pause is one second, in milliseconds.
    delay(1_000)
    searchManager.reset()
    selectBottomBarCategory(BottomBarable.Category.MAKE_RESERVATION)
}
