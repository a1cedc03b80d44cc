package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

/**
 * Groups the presenter, view and data-provider contracts that this booking-update confirmation
 * screen is built on.
 */
interface UpdateBookingConfirmRevampDef {
    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter
    interface IView : Base.IView
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider
}
