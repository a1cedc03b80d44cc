/*
 * Declares the screen's contracts: the presenter adds a booking cost center to its Jetpack and
 * alternative-payment roles, and the data provider adds a callback for a newly added credit card.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.ui.presentation.presenter.IAlternativePaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.AlternativePaymentDataProvider
import com.briraren.app.core.model.server.CreditCard

interface ConfirmBookingDef {
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter, IAlternativePaymentPresenter {
        val bookingCostCenter: BookingCostCenter
    }
    interface IDataProvider : Base.IDataProvider, AlternativePaymentDataProvider {
        fun onCreditCardAdded(card: CreditCard)
    }
}
