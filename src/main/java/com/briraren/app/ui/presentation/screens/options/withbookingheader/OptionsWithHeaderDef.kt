package com.briraren.app.ui.presentation.screens.options.withbookingheader

import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView

/**
 * The options-with-header contracts add no members to the booking header contracts they extend.
 */
interface OptionsWithHeaderDef {
    interface IView : IBookingHeaderView
    interface IPresenter : IBookingHeaderPresenter
    interface IDataProvider : IBookingHeaderDataProvider
}
