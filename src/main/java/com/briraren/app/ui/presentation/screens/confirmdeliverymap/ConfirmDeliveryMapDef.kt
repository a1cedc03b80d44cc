/*
 * Declares the presenter, data provider and view contracts of the confirm-delivery map screen,
 * each extending its counterpart in BaseDnCConfirmMapDef.
 */
package com.briraren.app.ui.presentation.screens.confirmdeliverymap

import com.briraren.app.core.manager.SearchPresenterInterface
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapDef
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.SearchResult
import org.joda.time.DateTime

object ConfirmDeliveryMapDef {

    interface IPresenter : JetpackPresenter, BaseDnCConfirmMapDef.IPresenter, SearchPresenterInterface {
        fun onSearchError(errorMessage: String?, silent: Boolean, showRetry: Boolean)
        /**
         * The result and suggestion lists are star-projected, so implementations must cast their
         * elements before use.
         */
        override fun showSearchResults( bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, results: List<*>, nearestLocations: List<*>, nearestDates: List<*> )
    }

    interface IDataProvider : Base.IDataProvider, BaseDnCConfirmMapDef.IDataProvider {
        fun searchForCars()
        /**
         * Exposed on the contract so callers reach the same SearchManager that the provider
         * searches with.
         */
        val searchManager: SearchManager
    }

    interface IView : Base.IView, BaseDnCConfirmMapDef.IView {
        fun getAppBarHeight(): Int
        fun getBottomGradientHeight(): Int
    }
}
