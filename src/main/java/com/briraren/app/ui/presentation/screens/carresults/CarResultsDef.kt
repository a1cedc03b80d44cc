package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base
import com.briraren.app.ui.util.PicassoLoader
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem

/**
 * Contract linking the car results view, presenter and data provider.
 */
interface CarResultsDef {

    interface IView : Base.IView, MakeBookingChildIView {
        val loadingState: Boolean
        val picasoLoader: PicassoLoader
        val recyclerView: RecyclerView
        fun getVehicleName(vehicleCode: String): String
        fun onResultItemClick(element: CarResultAdapterItem.CarResultItem, position: Int)
        fun onResultSelected(searchResult: SearchResult.Result)
        fun onSearchRequested()
        fun onSlide(slideOffset: Float)
    }

    interface IPresenter : Base.IPresenter, CarResultListPresenter {
        fun hasMoreResults(): Boolean
        fun isLoading(): Boolean
        fun cleanUp()
        fun getCarTitle(result: SearchResult.Result): String
        fun getFormattedPrice(result: SearchResult.Result): String
        fun getMileageText(vehicleCode: String): String
        fun onCarResultClick(element: CarResultAdapterItem.CarResultItem, itemIndex: Int)
        fun openCarDetails(searchResult: SearchResult.Result)
        fun resetDates()
    }

    interface IDataProvider : Base.IDataProvider {
    }
}
