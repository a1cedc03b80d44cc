/*
 * Defines the contract of the cancel-pending-booking screen: the view only toggles loading, the
 * presenter handles back, cancel clicks and the provider's success or error callbacks, and the
 * data provider looks up and deletes bookings.
 */
package com.briraren.app.ui.presentation.screens.cancelpendingbooking

import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface CancelPendingBookingDef {
    interface IPresenter: JetpackPresenter {
        fun onBack()
        fun onCancelClicked()
        fun onCancelSuccess()
        fun showError(e: Throwable?)
    }

    interface IView : Base.IView {
        fun setLoading(loading: Boolean)
    }

    interface IDataProvider : Base.IDataProvider {
        fun deletePending(booking: Booking)
        fun getBooking(bookingId: String?): Booking?
    }
}
