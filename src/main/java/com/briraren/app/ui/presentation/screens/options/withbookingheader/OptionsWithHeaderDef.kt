package com.briraren.app.ui.presentation.screens.options.withbookingheader

import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult

import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView

/**
 * The options-with-header contracts add no members to the booking header contracts they extend.
 */
interface OptionsWithHeaderDef {
    interface IView : IBookingHeaderView
    interface IPresenter : IBookingHeaderPresenter {
        fun getTitle(): String
        fun updateOptionCount()
    }
    interface IDataProvider : IBookingHeaderDataProvider {
        val duration: Int
        val maxQuantity: Int
        val minQuantity: Int
        val searchResult: SearchResult.Result?
        val countryCode: String
        fun getOptionIds(): ArrayList<String>
        fun setSelectedIndex(index: Int)
        val carModel: CarModel?
        val selectedQuantity: Int
        val options: List<Option>
    }
}
