package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IDataProvider

/**
 * Suspends until bookingFlow completes, handling each emission through a BookingCollector.
 */
internal suspend fun IDataProvider.collectBookings(
    presenter: ConfirmBookingWithHeaderPresenter
) {
    // Listen to booking changes; a null booking falls back to the stored one
    bookings.bookingFlow.collect(BookingCollector(this, presenter))
}
