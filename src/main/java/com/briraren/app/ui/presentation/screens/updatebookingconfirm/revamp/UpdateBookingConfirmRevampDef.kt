/*
 * Defines the contract for the booking update confirmation screen between presenter, view and data
 * provider. The presenter adds confirm and error-with-message handling on top of the Jetpack and
 * 3DS payment presenter contracts. The data provider supplies the current booking and the new
 * start and end times, formats mileage, confirms an extension by booking id and quotation or a
 * modification by new and current booking, and reports payment success.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingQuotationResult
import org.joda.time.DateTime

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

interface UpdateBookingConfirmRevampDef {
    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {
        fun onConfirm()
        fun onErrorWithMessage(message: String, throwable: Throwable)
    }
    interface IView : Base.IView
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun booking(): Booking
        fun confirmExtension(bookingId: String, quotation: BookingQuotationResult)
        fun confirmModification(bookingModification: Booking, booking: Booking)
        fun endTime(): DateTime
        fun formatMileage(mileage: Int): String
        fun onPaymentSuccessful(booking: Booking?)
        fun startTime(): DateTime
        fun updateBookingManager(): UpdateBookingManager
    }
}
