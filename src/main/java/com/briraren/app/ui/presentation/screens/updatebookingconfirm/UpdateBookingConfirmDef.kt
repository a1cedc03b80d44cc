/*
 * Declares the contract of the booking-update confirm screen. The data provider, which is also a
 * payment provider, confirms extensions and modifications and converts times per parking. The view
 * renders the summary, and the presenter adds 3DS error and cancel callbacks.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import com.briraren.app.core.model.server.Booking
import org.joda.time.DateTime

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

interface UpdateBookingConfirmDef {

    interface IDataProvider: Base.IDataProvider, PaymentDataProvider {
        fun confirmExtension(bookingId: String, endDate: DateTime?, newDistance: Int?)
        fun confirmModification(bookingModification: Booking, booking: Booking)
        /**
         * The presenter runs both bookings' start and end times through this before comparing or
         * formatting them; parkingId may be null.
         */
        fun toParkingTime(parkingId: String?, dateTime: DateTime): DateTime
    }

    interface IView: Base.IView {
        fun renderSummary()
    }

    interface IPresenter: JetpackPresenter, I3DSPaymentPresenter {
        override fun onPaymentError(e: Exception)
        fun onThreeDSCanceled()
    }
}
