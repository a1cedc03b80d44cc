/*
 * Declares the contracts for the select-payment screen: its presenter combines the base, 3-D
 * Secure payment and Jetpack presenter roles, and its data provider adds paying an invoice with a
 * newly entered card.
 */
package com.briraren.app.ui.presentation.screens.selectpayment

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

interface SelectPaymentDef {

    interface IPresenter:
        Base.IPresenter,
        I3DSPaymentPresenter,
        JetpackPresenter

    interface IView: Base.IView

    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun payWithNewCard(invoiceRef: String?, creditCard: com.briraren.app.core.model.server.CreditCard)
    }
}
