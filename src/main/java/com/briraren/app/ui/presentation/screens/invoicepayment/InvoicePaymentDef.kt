/*
 * Declares the contracts for the invoice payment screen: a bare view, a presenter that extends the
 * alternative-payment and invoice interaction contracts with error, refresh, loading and back
 * callbacks, and a data provider that exposes a nullable default payment method and accepts a
 * newly created alternative-payment card.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.PaymentMethod

import com.briraren.app.ui.presentation.presenter.IAlternativePaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.AlternativePaymentDataProvider

interface InvoicePaymentDef {

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter, IAlternativePaymentPresenter, InvoicePaymentInteractionInterface {
        fun onThreeDSError(error: Throwable)
        fun onRequestError(errorId: String, error: Throwable?)
        fun onGooglePayError(exception: java.lang.Exception)
        fun onUnknownError()
        fun onRefresh()
        fun onLoadingChanged(isLoading: Boolean)
        fun onBackPress()
    }
    interface IDataProvider : Base.IDataProvider, AlternativePaymentDataProvider {
        val defaultPaymentMethod: PaymentMethod?
        fun onAPMCardCreationSuccess(apmCard: CreditCard)
    }
}
