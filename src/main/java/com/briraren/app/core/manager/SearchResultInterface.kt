/*
 * Callbacks through which search logic reports to its consumer: delivering a SearchResult for a
 * date range and location, updating the search parameters, requesting a refresh, or showing a
 * message.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.SearchResult
import org.joda.time.DateTime

interface SearchResultInterface {
    fun showSearchResult(searchResult: SearchResult, dateFrom: DateTime, dateTo: DateTime, bookingLocation: BookingLocation)
    fun updateSearchParameters(bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, city: String?, country: String?, error: String?)
    fun refreshSearch()
    fun showMessage(message: String, hideLoading: Boolean, withContinueButton: Boolean)
}
