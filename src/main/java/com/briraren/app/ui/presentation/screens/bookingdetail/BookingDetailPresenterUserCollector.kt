/*
 * Re-renders the presenter on each user emission; the emitted user is unused, so any change to the
 * user triggers a render.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.model.server.User
import kotlinx.coroutines.flow.FlowCollector

class BookingDetailPresenterUserCollector(private val presenter: BookingDetailPresenter) :
    FlowCollector<User> {

    override suspend fun emit(value: User) {
        presenter.renderBooking()
    }
}
