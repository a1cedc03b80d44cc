/*
 * Stores each emitted booking in the provider, or on null a lookup of its current booking, then
 * has the presenter rebind car and prices.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader.ConfirmBookingWithHeaderDef.IDataProvider
import kotlinx.coroutines.flow.FlowCollector

class BookingCollector(
    private val provider: IDataProvider,
    private val presenter: ConfirmBookingWithHeaderPresenter
) : FlowCollector<Booking?> {
    override suspend fun emit(value: Booking?) {
        if (value != null) provider.setBooking(value)
        else provider.setBooking(provider.bookings.findBooking(provider.booking))
        // Runs for null and non-null values alike.
        presenter.bindCarAndPrices()
    }
}
