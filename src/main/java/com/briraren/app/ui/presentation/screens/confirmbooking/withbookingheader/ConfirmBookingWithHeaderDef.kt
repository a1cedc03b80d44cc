package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.presenter.IAlternativePaymentPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.AlternativePaymentDataProvider

/**
 * These contracts only combine existing interfaces for the confirm-booking screen with a booking
 * header. They add no members of their own.
 */
interface ConfirmBookingWithHeaderDef {

    interface IPresenter : IBookingHeaderPresenter, IAlternativePaymentPresenter

    interface IView : Base.IView, IBookingHeaderView

    interface IDataProvider : Base.IDataProvider, AlternativePaymentDataProvider
}
