package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

interface CalleVanCardDef {

  interface IView : Base.IView {
        fun showCards(creditCardList: ArrayList<CreditCard>)
    }

  /**
   * The presenter must implement both the Jetpack presenter contract and 3DS payment handling.
   */
  interface IPresenter :
    JetpackPresenter,
    I3DSPaymentPresenter {
        fun onPaymentCancelled()
        fun onRefresh()
        fun addCreditCard()
        fun paymentCardSelected(creditCard: CreditCard)
    }

  interface IDataProvider :
    Base.IDataProvider,
    PaymentDataProvider {
        fun createCard(creditCard: CreditCard, creditCardName: String)
        fun getCreditCards(): List<CreditCard>
        fun updateBookingsAndContinue()
        fun getVoucherManager(): VoucherManager
        /** The booking being paid for, when the screen was opened for one. */
        val booking: Booking?
        val userManager: UserManager
        /** The card chosen for the burn; kept so the burn can be replayed after the terms. */
        var paymentState: VoucherPaymentState
        fun burnVoucher(card: VoucherPaymentState.ValidCard)
    }
}
