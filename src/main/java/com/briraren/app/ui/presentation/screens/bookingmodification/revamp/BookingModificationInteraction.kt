/*
 * Callbacks the booking modification rows and screen raise, plus a date adjustment that returns a
 * value.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import org.joda.time.DateTime

interface BookingModificationInteraction {
    fun onCtaClick()

    fun onInsuranceSelected()

    fun onCarSelected()

    fun onDateSelected()

    fun adjustDate(dateTime: DateTime): DateTime

    fun onPriceUpdated()

    fun onRetry()
}
