package com.briraren.app.ui.presentation.screens.invoicepayment

import com.briraren.app.ui.presentation.presenter.IAlternativePaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.AlternativePaymentDataProvider

interface InvoicePaymentDef {

    interface IView : Base.IView

    /**
     * The presenter serves both the shared alternative-payment flow and this screen's own
     * card-selection and invoice actions.
     */
    interface IPresenter : Base.IPresenter, IAlternativePaymentPresenter, InvoicePaymentInteractionInterface

    interface IDataProvider : Base.IDataProvider, AlternativePaymentDataProvider
}
