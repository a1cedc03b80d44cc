/*
 * Defines the contract between the results screen's view and its presenter. The view exposes its
 * RecyclerView, reports slide progress and supplies vehicle names. The presenter formats titles,
 * prices and mileage text, handles result clicks, opens car details and resets dates. Through
 * MakeBookingChildIView, the view also takes part in the booking container.
 */
package com.briraren.app.ui.presentation.screens.carresults.legacy

import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDef
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import androidx.recyclerview.widget.RecyclerView

interface CarResultsDef {
    interface IView : Base.IView, MakeBookingChildIView {
        fun getVehicleName(vehicleCode: String): String
        fun onResultItemClick(element: CarResultAdapterItem.CarResultItem, position: Int)
        fun onResultSelected(searchResult: SearchResult.Result)
        fun onSearchRequested()
        fun onSlide(slideOffset: Float)
        fun getRecyclerView(): RecyclerView
    }
    interface IPresenter : BaseCarResultsDef.IPresenter {
        /**
         * Default no-op, so implementers need not override it.
         */
        fun cleanUp() {}
        fun getCarTitle(result: SearchResult.Result): String
        fun getFormattedPrice(result: SearchResult.Result): String
        fun getMileageText(vehicleCode: String): String
        fun onCarResultClick(element: CarResultAdapterItem.CarResultItem, itemIndex: Int)
        fun openCarDetails(searchResult: SearchResult.Result)
        fun resetDates()
    }
}
