package com.briraren.app.ui.presentation.screens.bookings

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

/**
 * Groups the view, presenter and data provider contracts of the bookings screen.
 */
object BookingsDef {
    interface IView : Base.IView
    interface IPresenter : I3DSPaymentPresenter, JetpackPresenter, BookingsInteraction
    interface IDataProvider: PaymentDataProvider, Base.IDataProvider
}
