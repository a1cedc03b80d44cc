/*
 * Groups the contracts of the card list screen. The data provider refreshes bookings and cards and
 * moves a pending booking to another card. The presenter also receives row taps and extends
 * I3DSPaymentPresenter.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard

interface ListCreditCardsDef {
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun refreshBookings()
        fun refreshCreditCards()
        fun updateCardForPendingBooking( creditCard: CreditCard, pendingBooking: Booking )
    }
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter, ListCreditCardInteractionInterface, I3DSPaymentPresenter {
        fun refresh()
        fun showError(e: Throwable)
    }
}
