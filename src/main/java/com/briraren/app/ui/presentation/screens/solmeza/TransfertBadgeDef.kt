/*
 * Contracts for a booking screen: the provider exposes a nullable Booking chosen by id, the view
 * shows done-of-total progress, and the presenter receives errors, messages and bookings.
 */
package com.briraren.app.ui.presentation.screens.solmeza

import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface TransfertBadgeDef {

    interface IDataProvider : Base.IDataProvider {

        val booking: Booking?

        fun setBookingId(itemId: String)

    }

    interface IView : Base.IView {

        fun showProgress(done: Int, total: Int)

    }

    interface IPresenter : JetpackPresenter {

        fun onError(error: Throwable)

        fun showMessage(message: String)

        fun showBooking(booking: Booking)

    }

}
