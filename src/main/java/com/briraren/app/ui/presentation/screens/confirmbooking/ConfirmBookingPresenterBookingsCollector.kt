/*
 * Keeps the confirmation's pending booking in step with the bookings source. Invoking it suspends
 * for as long as the collection lasts.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

interface ConfirmBookingPresenterBookingsCollector {

    suspend operator fun invoke()

    class Default internal constructor(
        private val provider: ConfirmBookingDef.IDataProvider
    ) : ConfirmBookingPresenterBookingsCollector {
        override suspend operator fun invoke() {
            // The cast throws if the provider is any other IDataProvider implementation.
            val dataProvider = provider as ConfirmBookingDataProvider
            // Refreshes the pending booking each time a booking update is emitted
            dataProvider.getBookings().bookingsFlow.collect {
                // The booking is matched by id on each emission. If it is no longer found, the
                // pending booking keeps its previous value.
                dataProvider.getBookings().findBooking(dataProvider.booking.id)?.let(dataProvider::setPendingBooking)
            }
        }
    }
}
