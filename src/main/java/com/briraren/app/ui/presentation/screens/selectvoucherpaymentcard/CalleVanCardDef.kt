package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import com.briraren.app.core.model.server.CreditCard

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
    }

  interface IDataProvider :
    Base.IDataProvider,
    PaymentDataProvider {
        fun createCard(creditCard: CreditCard, creditCardName: String)
        fun getCreditCards(): List<CreditCard>
        fun updateBookingsAndContinue()
    }
}
