package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

/**
 * Screen contracts for confirming a booking update; the presenter also receives 3-D Secure payment
 * callbacks.
 */
interface UpdateBookingConfirmDef {

    interface IDataProvider: Base.IDataProvider, PaymentDataProvider

    interface IView: Base.IView

    interface IPresenter: JetpackPresenter, I3DSPaymentPresenter
}
