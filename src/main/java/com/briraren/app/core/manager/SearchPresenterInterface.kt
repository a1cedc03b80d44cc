/*
 * Presenter-side contract for displaying search outcomes: results with nearest alternative
 * locations and dates, messages whose loading state and continue button can be controlled, and
 * refreshed search parameters with an optional error.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.BookingLocation
import com.briraren.presentation.definition.Base.IPresenter
import org.joda.time.DateTime

interface SearchPresenterInterface : IPresenter {
    fun showSearchResults(bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, results: List<*>, nearestLocations: List<*>, nearestDates: List<*>)
    fun showMessage(message: String, hideLoading: Boolean = false, withContinueButton: Boolean = true)
    fun updateSearchParameters(bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, country: String?, city: String?, error: String?)
}
