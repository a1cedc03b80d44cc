package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

/**
 * The presenter also handles 3DS payments and block interactions. The data provider also supplies
 * payment data.
 */
interface BookingDetailDef {

    /**
     * The presenter of the booking detail screen
     */
    interface IPresenter :
        JetpackPresenter,
        I3DSPaymentPresenter, BookingDetailInteraction

    /**
     * The data provider for the booking detail screen
     */
    interface IDataProvider :
        Base.IDataProvider,
        PaymentDataProvider

    /**
     * The view of the booking detail screen
     */
    interface IView : Base.IView
}
