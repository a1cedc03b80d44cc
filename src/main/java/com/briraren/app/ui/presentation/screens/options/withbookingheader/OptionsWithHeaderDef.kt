package com.briraren.app.ui.presentation.screens.options.withbookingheader

import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle

import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView

/**
 * Contracts of the options step shown under the booking header.
 */
interface OptionsWithHeaderDef {
    interface IView : IBookingHeaderView
    interface IPresenter : IBookingHeaderPresenter {
        fun getTitle(): String
    }
    interface IDataProvider : IBookingHeaderDataProvider {
        val searchResult: SearchResult.Result?
        val vehicle: Vehicle?
        /** The extras offered with the car (protections are chosen on the next step). */
        val options: List<Option>
        /** The extras already chosen, one id per unit. */
        val selectedOptionIds: List<String>
        val minMileage: Int
        val maxMileage: Int
        /** Price of one km above the included package, in cents. */
        val mileagePrice: Int
        val selectedMileage: Int
        val countryCode: String?
        fun saveSelection(options: List<Option>, mileage: Int)
    }
}
