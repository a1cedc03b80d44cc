/*
 * Receives the outcome of a station search started from a booking link and turns it into screens
 * on the ContainerActivity. Every callback first clears the loading state. It then reports
 * analytics and shows a result list, an error screen or a banner. The analytics manager is fetched
 * once from the environment Koin scope, but the redeemed partnership is looked up again for each
 * report, so a later redemption shows up in later searches.
 */
package com.briraren.app.core.manager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorFragment
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailFragment
import com.briraren.app.ui.presentation.screens.searchresult.SearchResultFragment
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class ManageBookingsSearchResultListener(private val activity: ContainerActivity, private val searchManager: SearchManager) : SearchResultInterface {
    private val analyticsManager = activity.getKoin()
        .getOrCreateScope("environmentScope", named("Environment"))
        .get<AnalyticsManager>()

    /** The partnership the user redeemed, if any (reported with the searches). */
    private fun currentPartner() = activity.getKoin()
        .getOrCreateScope("environmentScope", named("Environment"))
        .get<PartnershipCodeManager>().getRedeemResponse()

    override fun showSearchResult(searchResult: SearchResult, dateFrom: DateTime, dateTo: DateTime, bookingLocation: BookingLocation) {
        with(activity) {
            setLoading(false)

            // The day count between the two dates is reported with the search.
            val duration = DateUtil.computeDaysBetween(dateFrom, dateTo)

            analyticsManager.trackBookingSearch(bookingLocation, dateFrom, dateTo, duration, currentPartner())

            if (searchResult.results.isEmpty()) {
                analyticsManager.trackSearchBookingFail(bookingLocation, dateFrom, dateTo)
            }

            val args = bundleOf(
                "param_results" to searchResult.results,
                "param_nearest_locations" to searchResult.nearestLocations,
                "param_nearest_date" to searchResult.nearestDates
            )

            // The result screen opens 200 ms later on the main looper. The bundle is built now, so
            // the delayed runnable shows exactly these results.
            Handler(Looper.getMainLooper()).postDelayed(openBookingScreenRunnable(activity, args), 200)
        }
    }

    override fun updateSearchParameters(bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, stationUuid: String?, errorCode: String?, message: String?) {
        with(activity) {
            setLoading(false)

            // Unknown locations skip analytics and the error screens; the only effect is that
            // loading is cleared.
            if (bookingLocation is BookingLocation.Unknown) return

            val partner = currentPartner()
            analyticsManager.trackSearchBookingFailReason(bookingLocation, dateFrom, dateTo, partner, errorCode.orEmpty())


            // Retryable errors, and a closed location for delivery searches, go to the delivery
            // error screen with the station uuid, or an empty string when it is null. Other known
            // codes go to the search-fail screen. An unknown or null code gives null, which leads
            // to the banner below.
            val targetFragment = SearchErrorCode.fromCode(errorCode)?.let { searchErrorCode ->
                when {
                    (searchErrorCode.isRetryable || ((bookingLocation is BookingLocation.Delivery) && (searchErrorCode == SearchErrorCode.LOCATION_IS_CLOSED)))
                            -> DeliveryErrorFragment.newInstance(stationUuid ?: "")

                    else -> {
                        // the message is only shown for errors other than missing vehicles or a too short rental
                        val shownMessage = message?.takeIf {
                            searchErrorCode != SearchErrorCode.NO_VEHICLE_AVAILABLE &&
                                searchErrorCode != SearchErrorCode.RENTAL_DURATION_TOO_SHORT
                        }
                        SearchFailFragment.newInstance(shownMessage.orEmpty(), searchErrorCode.ctaResource, searchErrorCode.action, stationUuid)
                    }
                }
            }

            if (targetFragment != null) openScreen(targetFragment) else
                showBanner(true, message.orEmpty())
        }
    }

    override fun refreshSearch() {
        showMessage(activity.getString(R.string.search_dates_timezone_conversion_error), false, true)
    }

    /**
     * Nothing is shown when fromBooking is true, though loading is still cleared.
     */
    override fun showMessage(message: String, fromBooking: Boolean, withRetry: Boolean) = with(activity) {
        setLoading(false)
        if (fromBooking.not()) {
            val suffix = if (withRetry) "\n" + getString(R.string.booking_error_retry) else ""
            // An empty message falls back to the retry text alone. For example, message X with
            // withRetry set gives X, then a newline, then the retry text.
            val text = message?.takeIf(String::isNotEmpty)?.let { it + suffix } ?: getString(R.string.booking_error_retry)
            showBanner(true, text)
        }
    }

    private fun openBookingScreenRunnable(activity: ContainerActivity, args: Bundle): Runnable {
        return Runnable {
            activity.openScreen(SearchResultFragment.newInstance(args))
        }
    }
}
