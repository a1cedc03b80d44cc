package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.bookingmodification.bookingModificationNavigation

/**
 * Modification takes precedence when both flags are set. With neither flag, openModificationFlow
 * is used instead of launchModificationFlow.
 */
suspend fun modifyBooking(
    isModification: Boolean,
    activity: ContainerActivity,
    booking: Booking,
    isCancellation: Boolean
): Unit = when {
    isModification -> {
        bookingModificationNavigation().launchModificationFlow(
            containerActivity = activity,
            booking = booking,
            isCurrent = true,
            skipIntro = true,
        )
    }

    // Only the cancellation path passes isCancellation, and unlike the other two paths it does not
    // pass isCurrent.
    isCancellation -> bookingModificationNavigation()
        .launchModificationFlow(
            containerActivity = activity,
            booking = booking,
            isCancellation = true,
            skipIntro = true
        )

    else -> {
        bookingModificationNavigation()
            .openModificationFlow(
                containerActivity = activity,
                booking = booking,
                isCurrent = true
            )
    }
}
