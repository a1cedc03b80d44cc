/*
 * Re-renders the presenter on every booking emitted; the value itself is unused, since
 * renderBooking takes no argument.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.model.server.Booking
import kotlinx.coroutines.flow.FlowCollector

class BookingDetailPresenterBookingCollector(
    private val presenter: BookingDetailPresenter
) :
    FlowCollector<Booking> {

    override suspend fun emit(value: Booking) {
        presenter.renderBooking()
    }
}
