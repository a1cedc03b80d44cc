/*
 * Groups the contracts for the booking-change quotation screen: the data provider adds payment
 * success and booking update to the base and payment contracts, the presenter exposes its
 * coroutine scope and a failure callback, and the view adds nothing.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyquotation

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider
import androidx.lifecycle.LifecycleCoroutineScope
import org.joda.time.DateTime

interface BookingModifyQuotationDef {
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun doAfterPaymentSuccess()
        fun updateBooking(bookingId: String, oldEstimatedEndAt: DateTime?, duration: Int?)
    }

    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {
        val lifecycleScope: LifecycleCoroutineScope
        fun onExtendBookingFailure(e: Throwable)
    }

    interface IView : Base.IView
}
