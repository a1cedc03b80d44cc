/*
 * Declares the contracts of the confirm-booking screen with a header: a presenter, a view and a
 * data provider. The presenter exposes the confirm mode and cost center and reacts to taps, 3-D
 * Secure results, payment cancellation and booking errors. The data provider holds the booking,
 * payment view state, user and card data and starts the confirmation calls.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.presenter.IAlternativePaymentPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.AlternativePaymentDataProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.confirmbooking.BookingCostCenter
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.PaymentMethod
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.UserManager

interface ConfirmBookingWithHeaderDef {

    interface IPresenter : IBookingHeaderPresenter, IAlternativePaymentPresenter {
        val analyticsManager: AnalyticsManager
        /**
         * Mutable, so the presenter can replace the mode after construction with either a pending
         * booking or a voucher modification.
         */
        var confirmBookingMode: ConfirmBookingMode
        val costCenter: BookingCostCenter
        fun onBookingError(isPaymentAttempt: Boolean, throwable: Throwable)
        val searchManager: SearchManager
        /**
         * Empty default bodies here and on on3dsStarted and onAlternativePaymentError make these
         * optional to override; on3dsSucceeded has no body and every implementation must supply
         * it.
         */
        fun on3dsError(tag: String, error: Throwable) {}
        fun on3dsStarted() {}
        fun on3dsSucceeded()
        fun onAlternativePaymentError(e: Exception) {}
        fun onDatesClicked()
        fun onGooglePayAvailabilityChecked()
        fun onPaymentCancelled()
        fun updateLoadingState(loading: Boolean)
        fun showDepositPaymentExplanationDialog()
        fun chooseAnotherPaymentMean()
        fun addPromoCode(promoCode: String)
        fun chooseTravelReason()
        fun onHeaderClicked()
        fun onBackClicked()
        fun onConfirmClicked()
    }

    interface IView : Base.IView, IBookingHeaderView

    interface IDataProvider : Base.IDataProvider, AlternativePaymentDataProvider {
        var booking: Booking
        val userManager: UserManager
        val creditCards: CreditCards
        val paymentViewState: PaymentViewState
        fun isV4bProfile(): Boolean
        /**
         * There are two separate confirm calls, one here and confirmVoucherBookingModification
         * below, matching the two ConfirmBookingMode subclasses.
         */
        fun confirmBooking()
        fun formatPrice(price: Int): String
        fun updateCardAndAPMList()
        fun confirmVoucherBookingModification()
        fun getAvailablePaymentMethod(): PaymentMethod?
        fun onCreditCardAdded(apmCard: CreditCard)
    }
}
