/*
 * Fetches the user's bookings through BookingService, retrying when the device is not registered,
 * and stores them in the user-scope Bookings. A failure is logged to Crashlytics and swallowed, so
 * the caller carries on.
 */
package com.briraren.app.ui.presentation.screens.accident

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered

/**
 * Refreshes the user bookings.
 */
class RefreshBookingsAction(
    private val provider: AccidentDataProvider
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun execute() {
        try {
            // Refresh user's bookings
            val bookingsResponse = provider.restServiceProvider
                .getService(BookingService::class.java)
                .listAndRetryWhenDeviceNotRegistered(
                    deviceManager = provider.deviceManager,
                    carConnectorFactory = provider.carConnectorFactory, newAttempt = true
                )
            // save the bookings
            val bookings = provider.bookings
            bookings.updateFromList(bookingsResponse.bookings)
        } catch (e: Exception) {
            // The cause is wrapped with a message naming the inspection, and the exception is not
            // rethrown.
            CrashlyticsUtil.logException(Exception("Unable to refresh bookings after inspection", e))
        }
    }
}
