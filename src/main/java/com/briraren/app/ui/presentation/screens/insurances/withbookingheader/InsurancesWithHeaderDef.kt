package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView
import com.briraren.app.ui.presentation.screens.insurances.InsurancesInteraction

/**
 * Contract for the insurance screen shown under the booking header. Its presenter also receives
 * the insurance list's interaction callbacks.
 */
interface InsurancesWithHeaderDef {

    interface IPresenter: IBookingHeaderPresenter, InsurancesInteraction

    interface IDataProvider: IBookingHeaderDataProvider

    interface IView: IBookingHeaderView
}
