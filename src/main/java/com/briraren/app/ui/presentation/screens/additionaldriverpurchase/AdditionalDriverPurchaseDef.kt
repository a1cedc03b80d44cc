/*
 * Declares the additional driver purchase contracts: a data provider that also supplies payment
 * data, a 3DS payment presenter with a purchase click, and a plain base view.
 */
package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.PaymentDataProvider

interface AdditionalDriverPurchaseDef {
    interface IDataProvider: Base.IDataProvider, PaymentDataProvider {
        fun purchaseADOption()
        fun reset()
    }

    interface IPresenter: I3DSPaymentPresenter {
        fun onPurchaseClicked()
    }

    interface IView: Base.IView
}
