/*
 * Opens booking modification for one booking with default settings, by calling
 * openModificationWithDefaults on the activity inside the navigation object from
 * NavigationUtil.bookingModificationNavigation().
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.bookingmodification.bookingModificationNavigation

internal suspend fun manageAllBookingUrls(activity: ContainerActivity, userBooking: Booking) {
    with(NavigationUtil.bookingModificationNavigation()) {
        activity.openModificationWithDefaults(booking = userBooking)
    }
}
