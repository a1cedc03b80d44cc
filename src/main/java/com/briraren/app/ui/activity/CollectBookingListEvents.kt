/*
 * Suspends while feeding every emitted booking list to a BookingListCollector for this activity.
 */
package com.briraren.app.ui.activity

internal suspend fun CarConnectionActivity.collectBookingListEvents() {
    bookingManager.bookingsFlow.collect(BookingListCollector(this))
}
