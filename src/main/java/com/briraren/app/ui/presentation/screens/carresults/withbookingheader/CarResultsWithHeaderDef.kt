/*
 * Defines the view and presenter contract for the results screen with a booking header. Unlike
 * CarResultsDef, its view extends only Base.IView and has no slide or RecyclerView access. Its
 * presenter adds back handling, a date picker and a callback for failed vehicle refreshes.
 */
package com.briraren.app.ui.presentation.screens.carresults.withbookingheader

import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDef
import com.briraren.presentation.definition.Base
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem

interface CarResultsWithHeaderDef {
    interface IView : Base.IView {
        fun getVehicleName(vehicleCode: String): String
        fun onResultItemClick(element: CarResultAdapterItem.CarResultItem, position: Int)
        fun onResultSelected(searchResult: SearchResult.Result)
        fun onSearchRequested()
    }
    interface IPresenter : BaseCarResultsDef.IPresenter {
        fun getMileageText(vehicleCode: String): String
        fun handleBackNavigation(): Boolean
        fun onCarDetailsClicked(searchResult: SearchResult.Result)
        fun onCarResultClicked(item: CarResultAdapterItem.CarResultItem, position: Int)
        /**
         * The error is nullable, so a failure may be reported without a cause.
         */
        fun onVehiclesRefreshFailed(e: Throwable?)
        fun showDatePicker()
    }
}
