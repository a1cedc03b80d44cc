/*
 * Error callback that only logs a failed refresh, wrapping the throwable as the cause of a new
 * Exception with a fixed message.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.util.CrashlyticsUtil

object ConfirmedBookingRefreshErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        CrashlyticsUtil.logError(Exception("Unable to refresh init to get vehicle for booking", throwable))
    }
}
