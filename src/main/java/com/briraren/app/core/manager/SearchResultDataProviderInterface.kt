/*
 * Gives data providers default SearchResultInterface behaviour by forwarding each event to the
 * required presenter. showMessage has no default here, so implementers must still supply it.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base.IDataProvider
import com.virtuo.customer.R
import org.joda.time.DateTime

interface SearchResultDataProviderInterface : SearchResultInterface, IDataProvider {
    /**
     * Every default method below routes through this presenter.
     */
    val presenter: SearchPresenterInterface

    override fun showSearchResult(searchResult: SearchResult, dateFrom: DateTime, dateTo: DateTime, bookingLocation: BookingLocation) {
        presenter.showSearchResults(bookingLocation, dateFrom, dateTo, searchResult.results, searchResult.nearestLocations, searchResult.nearestDates)
    }

    /**
     * Assumes the presenter is a BasePresenter with a non-null context, since otherwise the cast
     * or the !! throws. It shows the timezone conversion error, leaves loading visible and offers
     * no continue button.
     */
    override fun refreshSearch() {
        presenter.apply {
            showMessage((this as BasePresenter<*, *>).context!!.getString(R.string.search_dates_timezone_conversion_error), hideLoading = false, withContinueButton = false)
        }
    }

    override fun updateSearchParameters(bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, city: String?, country: String?, error: String?) {
        presenter.apply {
            updateSearchParameters(bookingLocation, dateFrom, dateTo, city, country, error)
        }
    }
}
