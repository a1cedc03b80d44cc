/*
 * Supplies the revamped calendar screen with location, agglomeration, search and quotation data,
 * using managers resolved lazily from the Koin environment and user scopes. Most members cast the
 * presenter to CalendarRevampPresenter and branch on its calendarMode, so that concrete presenter
 * must be attached before they are used. bookingLocation takes a delivery zone, address or station
 * either from the current search or from a stored booking, and agglomeration relies on it in
 * modify and extend modes. New search dates go to SearchManager and dates for an existing booking
 * go to UpdateBookingManager. launchSearch and quotationBooking run network work and send failures
 * to presenter messages or error banners.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchResultDataProviderInterface
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.isCancellation
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.koin.core.qualifier.named
import kotlin.coroutines.cancellation.CancellationException

/**
 * Data provider of the revamped calendar screen.
 */
class CalendarRevampDataProvider : BaseDataProvider<CalendarRevampDef.IPresenter>(),
    CalendarRevampDef.IDataProvider, SearchResultDataProviderInterface {
    /**
     * Resolved on first access; getOrCreateScope reuses the scope with id "environmentScope" if it
     * exists and creates it otherwise.
     */
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val bookings: Bookings by lazy {
        // Unlike most of the managers here, bookings and userManager come from the "userScope"
        // scope.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }

    /**
     * Passes the message to the presenter unchanged; launchSearch hands this object to runSearch
     * as its SearchResultDataProviderInterface.
     */
    override fun showMessage(message: String, isCancellation: Boolean, isError: Boolean) {
        presenter.showMessage(message, isCancellation, isError)
    }

    /**
     * Get the current booking location using different sources depending on the calendar mode.
     */
    val bookingLocation: BookingLocation
        get() {
            // All three start as null, so a branch that finds nothing yields
            // BookingLocation.Unknown.
            var zoneId: String? = null
            var address: DeliveryAddress? = null
            var station: Parking? = null
            // The cast throws ClassCastException if the presenter is not a
            // CalendarRevampPresenter.
            when (val mode = (presenter as CalendarRevampPresenter).calendarMode) {
                is CalendarNavigation.CalendarMode.CreateBooking -> {
                    // searchLocation is only ever one of the two subtypes, so in create mode
                    // either the address pair or the station is set, never both.
                    zoneId = (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.deliveryId
                    address = (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.address
                    station = (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation)?.parking
                }

                is CalendarNavigation.CalendarMode.ModifyBooking -> {
                    // If no booking matches the id, every value stays null and the result is
                    // Unknown; findParkingById is given a nullable id.
                    val booking = bookings.findBooking(mode.bookingId)
                    zoneId = booking?.deliveryZoneId
                    address = booking?.deliveryAddress
                    station = locations.findParkingById(booking?.parkingId)
                }

                is CalendarNavigation.CalendarMode.ExtendBooking -> {
                    // Extension works from the active booking, not from an id carried by the mode.
                    val booking = bookings.findActiveBooking()
                    zoneId = booking?.deliveryZoneId
                    address = booking?.deliveryAddress
                    station = locations.findParkingById(booking?.parkingId)
                }
            }
            // Delivery needs both a zone and an address; for example, an address selected without
            // a deliveryId in create mode leaves station null and returns Unknown.
            return if (zoneId != null && address != null) {
                BookingLocation.Delivery(zoneId, address)
            } else {
                station?.let { BookingLocation.Station(it) } ?: BookingLocation.Unknown
            }
        }

    /**
     * Returns the current agglomeration depending on the booking location.
     */
    internal val agglomeration: Agglomeration?
        get() {
            // Create mode reads the live search selection, while the other modes resolve through
            // bookingLocation.
            return if ((presenter as CalendarRevampPresenter).calendarMode is CalendarNavigation.CalendarMode.CreateBooking) {
                when (val locationSelected = searchManager.searchLocation) {
                    is SearchManager.SearchLocation.SelectedAddress -> {
                        if (locationSelected.deliveryId == null) {
                            // Without a delivery zone, pick an agglomeration of the address' country, falling back to "FR"
                            val agglomerations: Array<Agglomeration> =
                                locations.getAgglomerationsArray()
                            // An address whose country has no agglomeration gets the first "FR"
                            // agglomeration, or null if there is none.
                            agglomerations.firstOrNull { it.country == locationSelected.address.countryCode }
                                ?: agglomerations.firstOrNull { it.country == "FR" }
                        } else {
                            locations.findAgglomerationByDeliveryZone(locationSelected.deliveryId)
                        }
                    }
                    is SearchManager.SearchLocation.SelectedStation -> {
                        locations.findAgglomerationByParkingId(
                            locationSelected.parking.id
                        )
                    }
                    else -> null
                }
            } else {
                // Modification or extension: look up the agglomeration of the booking location
                locations.findAgglomeration(bookingLocation)
            }
        }

    /**
     * Launches a search and reports failures to the presenter.
     */
    internal suspend fun launchSearch() = try {
        // runSearch receives this provider, which lets results and messages come back through
        // showMessage.
        searchManager.runSearch(this)
    } catch (e: Exception) {
        // Uses the API exception message if there is one; otherwise an empty string is shown,
        // still flagged as an error.
        val error = e.findApiException()?.message
        presenter.showMessage(error.orEmpty(), e.isCancellation(), true)
    }

    /**
     * Updates the search dates and, for non-personal users, sets a V4B search profile.
     */
    internal fun updateSearchDates(startDate: DateTime, endDate: DateTime) {
        // The dates are stored before the user check, so they change even when no user is loaded.
        searchManager.searchDates = SearchManager.SearchDates(startDate, endDate)
        userManager.user?.let { user ->
            if (!user.isPerso) {
                searchManager.isV4B = true
                // Reads userManager.user again rather than the captured user; a missing company id
                // becomes an empty string.
                searchManager.companyId = userManager.user?.companyId.orEmpty()
            }
        }
    }

    /**
     * Updates the dates for the current booking
     */
    internal fun updateBookingDates(startDate: DateTime, endDate: DateTime) {
        // Both dates are assigned before refreshRequest, so the refresh sees the new pair.
        updateBookingManager.startDate = startDate
        updateBookingManager.endDate = endDate
        updateBookingManager.refreshRequest()
    }

    /**
     * The end date is sent as an ISO-style timestamp with milliseconds and a zone offset; the
     * response goes to onExtensionSuccess.
     */
    internal suspend fun quotationBooking(booking: Booking, end: DateTime) = try {
        val response = restServiceProvider.getService(BookingService::class.java)
            ?.getQuotationWithDate(booking.id, end.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"))
        (presenter as CalendarRevampPresenter).onExtensionSuccess(response!!)
    } catch (e: Throwable) {
        // Navigation, loading and isSearching are reset before the cancellation check, so the UI
        // is restored even when the coroutine is cancelled.
        val calendarPresenter = presenter as CalendarRevampPresenter
        calendarPresenter.setNavigationVisible(false)
        (calendarPresenter.view as CalendarRevampViewProxy).setLoading(false)
        calendarPresenter.isSearching = false
        // Cancellation is rethrown after the reset, so it is neither tracked nor shown as a
        // banner.
        if (e is CancellationException) throw e
        calendarPresenter.analyticsManager.track(AnalyticsEvent("booking_detail_extension_fail"))
        // API errors show their own message, or the generic text if it has none; any other error
        // shows the generic text and also goes to handleError.
        e.findApiException()?.let {
            val errorMessage = it.message ?: calendarPresenter.context!!.getString(
                R.string.unexpected_error
            )
            calendarPresenter.showErrorBanner(errorMessage)
        } ?: run {
            calendarPresenter.showErrorBanner(calendarPresenter.context.getString(R.string.unexpected_error))
            calendarPresenter.handleError(e)
        }
    }
}
