/*
 * Defines the screen's contracts: the data provider adds payment capabilities, the presenter adds
 * 3DS payment plus progress, payment-start and close callbacks, and the view adds nothing to its
 * base.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

class ListCreditCardsDef {

    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {

    }

    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {
        fun onProgressChanged(inProgress: Boolean)
        fun onPaymentStarted()

        fun onCloseButtonClicked()
    }

    interface IView : Base.IView {

    }

}
