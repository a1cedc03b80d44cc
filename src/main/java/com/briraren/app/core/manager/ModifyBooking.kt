/*
 * Chooses the booking modification entry point. A modification or cancellation launches the
 * modification flow; anything else opens it. Both go through the navigation object from
 * NavigationUtil.bookingModificationNavigation().
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.bookingmodification.bookingModificationNavigation

suspend fun modifyBooking(
    isModification: Boolean,
    activity: ContainerActivity,
    booking: Booking,
    isCancellation: Boolean
): Unit = with(NavigationUtil.bookingModificationNavigation()) {
    when {
        isModification || isCancellation -> activity.launchModificationFlow(booking = booking)
        else -> activity.openModificationFlow(booking = booking)
    }
}
