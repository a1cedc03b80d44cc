/*
 * Backs the calendar screen's presenter by reading and writing the shared SearchManager search
 * state, working out the booking location from the presenter's calendar mode and running the
 * availability search. Collaborators come lazily from the Koin scopes "environmentScope" and
 * "userScope" on first use. updateDates resolves the location, builds a BookingRequest from the
 * dates last stored in searchManager (by applyDates or setTimeRange), and runs a station or DnC
 * search on the presenter's coroutine scope. The outcome goes to handleSearchResult or
 * handleSearchError, which report back through the presenter. handleSearchResult may force one
 * init-config refresh over RxJava and then run itself again.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.net.toIOException
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.SearchUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment.CalendarMode.CreateBooking
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment.CalendarMode.ExtendBooking
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment.CalendarMode.ModifyBooking
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Data side of the calendar screen: every result goes back through presenter calls rather than
 * return values, except for the synchronous getters.
 */
class CalendarDataProvider: BaseDataProvider<CalendarDef.IPresenter>(), CalendarDef.IDataProvider {
    private val preferences: VPreference by inject()
    /**
     * Each lazy field looks up its scope by id on first access and then keeps that instance, so a
     * scope recreated later is not seen by this provider.
     */
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val vehicles: Vehicles by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Vehicles>()
    }
    private val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    private val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    override fun getSearchProfile(): SearchProfileType = searchManager.getSearchProfileType()

    /**
     * Without an active booking this returns at once and the presenter gets no callback at all.
     */
    override fun setDepartureDate(departureDate: DateTime) {
        val booking = bookings.findActiveBooking() ?: return
        val adjustedDepartureDate = adjustDate(departureDate, getAgglomeration())
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val calendarQuotationApi = restServiceProvider.getService(BookingService::class.java)
                // The date is first shifted to the agglomeration's time, then sent with
                // milliseconds and a colon-separated offset (Joda ZZ, such as +01:00).
                val dateStr = adjustedDepartureDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
                // A missing BookingService makes the !! throw, which the catch below turns into
                // presenter.onError like any request failure.
                val result = calendarQuotationApi!!.getQuotationWithDate(booking.id, dateStr)
                presenter.onQuotationLoaded(result)
            } catch (t: Throwable) {
                presenter.onError(t)
            }
        }
    }

    /**
     * True only in ModifyBooking mode when the booking id is set, the booking is found and it
     * carries a delivery zone id; every other mode gives false.
     */
    override fun isDeliveryAvailable(): Boolean {
        val mode = presenter.calendarMode
        return if (mode is ModifyBooking) {
            val booking = mode.bookingId?.let { bookings.findBooking(it) }
            booking?.deliveryZoneId != null
        }
        else {
            false
        }
    }

    override fun setDateRange(startDate: DateTime, endDate: DateTime) {
        updateBookingManager.startDate = startDate
        updateBookingManager.endDate = endDate
    }

    /**
     * Returns the maximumRentalPeriod of the configured country whose code matches the current
     * agglomeration's country; a null agglomeration or no match falls back to the default
     * country's value. A null profile type is first replaced by getDefaultSearchProfile().
     */
    override fun getProfileIndex(searchProfileType: SearchProfileType?): Int {
        val type = searchProfileType ?: getDefaultSearchProfile()
        return if (type is SearchProfileType.V4B) {
            configurationLoader.countries.find { it.code == getAgglomeration()?.country }?.maximumRentalPeriod ?: Init.Country.createDefault().maximumRentalPeriod
        } else {
            configurationLoader.countries.find { it.code == getAgglomeration()?.country }?.maximumRentalPeriod ?: Init.Country.createDefault().maximumRentalPeriod
        }
    }

    // Agglomeration of the current booking location, used to adjust dates.
    override fun getAgglomeration(): Agglomeration? {
        return locations.findAgglomeration(resolveBookingLocation())
    }

    /**
     * Delegates to adjustDate, so a null date yields the current time rather than an adjusted one.
     */
    override fun adjustDateForAgglomeration(date: DateTime?, agglomeration: Agglomeration?): DateTime {
        return adjustDate(date, agglomeration)
    }

    // Search profile deduced from the current user, or from the booking being extended or modified
    override fun getDefaultSearchProfile(): SearchProfileType {
        val user = userManager.user
        // A V4B user decides the profile whatever the calendar mode, so the booking checks below
        // run only for other or absent users.
        if (user != null && user.isV4B()) {
            return SearchProfileType.V4B(user.companyId.orEmpty())
        }

        // Stays UNKNOWN in CreateBooking mode and when the booking being extended or modified
        // cannot be found.
        var type: SearchProfileType = SearchProfileType.UNKNOWN
        when (val mode = presenter.calendarMode) {
            ExtendBooking -> {
                val booking = bookings.findActiveBooking()
                if (booking != null) {
                    // Company comes first, then a validated credit card, then PERSO; for example,
                    // a booking with no company and a validated card gives PRO carrying that card.
                    type = if (booking.hasCompany()) {
                        SearchProfileType.V4B(booking.companyId.orEmpty())
                    } else if (booking.creditCard?.isValidated == true) {
                        SearchProfileType.PRO(booking.creditCard)
                    } else {
                        SearchProfileType.PERSO
                    }
                }
            }
            is ModifyBooking -> {
                val booking = bookings.findBooking(mode.bookingId)
                if (booking != null) {
                    type = if (booking.hasCompany()) {
                        SearchProfileType.V4B(booking.companyId.orEmpty())
                    } else if (booking.creditCard?.isValidated == true) {
                        SearchProfileType.PRO(booking.creditCard)
                    } else {
                        SearchProfileType.PERSO
                    }
                }
            }
            else -> {}
        }

        return type
    }

    // Clears the chosen delivery address and resolves the parking again
    override fun clearDates() {
        // Both delivery fields are nulled before the lookup, so the nearest-parking search below
        // runs with no comment and no coordinates.
        searchManager.deliveryAddress = null
        searchManager.deliveryComment = null
        searchManager.parking = locations.findNearestParking(searchManager.deliveryComment, searchManager.deliveryAddress?.toLatLng())
        if (searchManager.parking == null) {
            presenter.onBookingIdChanged(null)
        }
    }

    override fun getDeliveryAddress(): DeliveryAddress? {
        return searchManager.deliveryAddress
    }

    /**
     * Counts three user flags and needs at least two of them: pro plus company gives 2 and true,
     * while pro alone gives 1 and false. No user gives false.
     */
    override fun isExtension(): Boolean {
        var count = 0
        val user = userManager.user

        if (user != null) {
            if (user.isPro()) count++
            if (user.hasCompany) count++
            if (user.hasCompleteBusinessAddress) count++

            return count > 1
        }

        return false
    }

    override fun getDeliveryZone(): Init.DeliveryZone? {
        return locations.findDeliveryZone(searchManager.deliveryComment)
    }

    /**
     * ExtendBooking and ModifyBooking read the stored booking, while CreateBooking reads the live
     * search state and uses secondParking, not parking.
     */
    fun resolveBookingLocation(): BookingLocation {
        var zoneId: String? = null
        var address: DeliveryAddress? = null
        var parking: Parking? = null
        when (val mode = presenter.calendarMode) {
            ExtendBooking -> {
                val booking = bookings.findActiveBooking()
                zoneId = booking?.deliveryzoneId
                address = booking?.originalDeliveryAddress
                val parkingId = booking?.locationId
                parking = locations.findParkingById(parkingId)
            }
            is ModifyBooking -> {
                val booking = bookings.findBooking(mode.bookingId)
                zoneId = booking?.deliveryzoneId
                address = booking?.originalDeliveryAddress
                val parkingId = booking?.locationId
                parking = locations.findParkingById(parkingId)
            }
            is CreateBooking -> {
                zoneId = searchManager.deliveryComment
                address = searchManager.deliveryAddress
                parking = searchManager.secondParking
            }
        }

        var location: BookingLocation? = null
        // Delivery wins only when both zone id and address are present; for example, a zone id
        // with a null address falls through to the parking check.
        if (zoneId != null && address != null) {
            location = BookingLocation.Delivery(zoneId, address)
        } else if (parking != null) {
            location = BookingLocation.Station(parking)
        }
        // Unknown is returned when neither a full delivery nor a parking was found, and
        // updateDates then skips the request.
        return location ?: BookingLocation.Unknown
    }

    override fun isReturnRequired(): Boolean {
        return featureManager.isEnabled(Feature.ShortenedDnCDelay)
    }

    /**
     * Only the location side of the search is reset; the start and end dates in searchManager are
     * left as they are.
     */
    override fun refreshAvailability() {
        searchManager.deliveryAddress = null
        searchManager.deliveryComment = null
        searchManager.parking = null
    }

    /**
     * The parameters are used only for logging and for the result and error handlers; the request
     * dates come from searchManager.startDate and endDate.
     */
    override fun updateDates(startDate: DateTime, endDate: DateTime) {
        CrashlyticsUtil.log("[CalendarDataProvider] launchSearch dateFrom=$startDate, dateTo=$endDate")

        // Stored itinerary steps are dropped before each new search, so none of them outlive a
        // change of dates.
        preferences.sharedPreferences.edit().remove("pref_itinerary_steps").apply()

        val location = resolveBookingLocation()
        val agglomeration = locations.findAgglomeration(location)
        val query = SearchUtil.getSearchId(preferences)
        val request = BookingRequest.Builder(true).apply {
            // Each date is shifted to the agglomeration's time; a null stored date becomes the
            // current time through adjustDate.
            setDateRange(adjustDate(searchManager.startDate, agglomeration), adjustDate(searchManager.endDate, agglomeration), agglomeration)
            val user = userManager.user
            // The company id is sent only when the search is flagged V4B and a user is signed in;
            // otherwise it is null.
            val customerId = if (searchManager.isV4B && user != null) user.companyId else null
            setCompanyId(customerId)
            setMobileSearchId(query)
        }
        // The same header map goes to both the station search and the DnC search.
        val headers = hashMapOf("header_cache_quick" to "true")
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // An Unknown location, or a builder that returns null, yields null here and leads
                // to the null-call branch below.
                when (location) {
                    BookingLocation.Unknown -> null
                    is BookingLocation.Station -> {
                        request.setParking(location.parking)
                        request.build()?.let {
                            restServiceProvider.getService(SearchService::class.java)!!.search(it.toFormMap(), headers)
                        }
                    }
                    is BookingLocation.Delivery -> {
                        request.setDelivery(location.deliveryZoneId, location.address)
                        request.build()?.let {
                            restServiceProvider.getService(SearchService::class.java)!!.searchDnC(it.toFormMap(), headers)
                        }
                    }
                }?.let { result ->
                    // The location passed on is the one that was searched, whatever the search
                    // state holds when the response arrives.
                    handleSearchResult(result, startDate, endDate, location, false)
                } ?: run {
                    CrashlyticsUtil.log("[CalendarDataProvider] search call is null!")
                    // The error handler gets a null throwable, so the presenter's
                    // onBookingIdChanged receives null as its message.
                    handleSearchError(null, startDate, endDate, location)
                }
            } catch (error: Throwable) {
                // Thrown errors, including a missing SearchService caught by the !!, go through
                // the same error handling as business errors.
                handleSearchError(error, startDate, endDate, location)
            }
        }
    }

    override fun applyDates(dateStart: DateTime, dateEnd: DateTime) {
        // The dates are written both as a SearchDates pair and as the separate start and end
        // fields that updateDates reads.
        searchManager.searchDates = SearchManager.SearchDates(dateStart, dateEnd)
        searchManager.startDate = dateStart
        searchManager.endDate = dateEnd
        // Company users are switched to V4B here. A null or other user leaves isV4B unchanged, and
        // nothing here sets it back to false.
        userManager.user?.let {
            if (it.isV4B()) {
                searchManager.isV4B = true
            }
        }
    }

    fun adjustDate(date: DateTime?, agglomeration: Agglomeration?): DateTime {
        // A null date falls back to DateTime() in the default zone, with no agglomeration
        // adjustment.
        return date?.let { DateUtil.toAgglomerationTime(it, agglomeration) } ?: DateTime()
    }

    /**
     * Only business APIExceptions reach submitBooking; every other throwable, and null, ends in
     * onBookingIdChanged.
     */
    fun handleSearchError(t: Throwable?, startDate: DateTime, endDate: DateTime, location: BookingLocation) {
        if (t is APIException && t.isBusinessError) {
            val error = t.message
            val errorDetailCode = t.errorBody?.code

            // Analytics are sent only for the three codes below and only when analytics are
            // enabled; any other business code skips them but still reaches submitBooking.
            when (errorDetailCode) {
                "no-vehicle-available" -> {
                    val bookingType = searchManager.getSearchProfileType().apiValue()
                    if (analyticsManager.isAnalyticsEnabled) {
                        CrashlyticsUtil.log("No Vehicle Available")
                        analyticsManager.eventLogger.logEvent(null, "No_Vehicle_Available")
                        val params = HashMap<String, Any?>()
                        params["af_date_a"] = Date(startDate.millis)
                        params["af_date_b"] = Date(endDate.millis)
                        params["af_destination_a"] = location.label
                        params["af_destination_b"] = location.label
                        params["delivery_option"] = false
                        params["booking_type"] = bookingType
                        AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "search_booking_fail", params)
                        AppEventsLogger.newLogger(analyticsManager.context).logEvent("Search_booking_fail")
                    }
                }
                "valet-service-unavailable-at-this-dates", "valet-service-unavailable-for-today" -> {
                    val bookingType = searchManager.getSearchProfileType().apiValue()
                    if (analyticsManager.isAnalyticsEnabled) {
                        CrashlyticsUtil.log("Search Booking Error Airport")
                        analyticsManager.eventLogger.logEvent(null, "Search_Booking_Error_Airport")
                        val params = HashMap<String, Any?>()
                        params["af_date_a"] = Date(startDate.millis)
                        params["af_date_b"] = Date(endDate.millis)
                        params["af_destination_a"] = location.label
                        params["af_destination_b"] = location.label
                        params["delivery_option"] = false
                        params["booking_type"] = bookingType
                        AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "search_booking_fail", params)
                        AppEventsLogger.newLogger(analyticsManager.context).logEvent("Search_booking_fail")
                    }
                }
                "rental-duration-too-short" -> {
                    val bookingType = searchManager.getSearchProfileType().apiValue()
                    if (analyticsManager.isAnalyticsEnabled) {
                        CrashlyticsUtil.log("Stop Sell")
                        analyticsManager.eventLogger.logEvent(null, "Stop_Sell")
                        val params = HashMap<String, Any?>()
                        // For a delivery the address label is reported; stations and Unknown use
                        // the location's label() instead.
                        val destination = if (location is BookingLocation.Delivery) {
                            location.address.label
                        } else {
                            location.label()
                        }
                        params["af_date_a"] = Date(startDate.millis)
                        params["af_date_b"] = Date(endDate.millis)
                        params["af_destination_a"] = destination
                        params["af_destination_b"] = destination
                        params["delivery_option"] = false
                        params["booking_type"] = bookingType
                        AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "search_booking_fail", params)
                        AppEventsLogger.newLogger(analyticsManager.context).logEvent("Search_booking_fail")
                    }
                }
            }

            // The parking slug is passed only for a Station location; Delivery and Unknown give
            // null.
            presenter.submitBooking(location, startDate, endDate, error, errorDetailCode, (location as? BookingLocation.Station)?.parking?.slug)
            return
        }

        // The throwable is turned into an IOException and its message is passed on; a null
        // throwable passes null.
        presenter.onBookingIdChanged(t?.toIOException()?.message)
    }

    override fun setTimeRange(startTime: DateTime?, endTime: DateTime?) {
        // These fields are read before clearResult so that they come back with their previous
        // values whatever clearResult resets.
        val timeslotStart = searchManager.timeSlotStart
        val search = searchManager.recentSearches
        val parking = searchManager.secondParking
        val deliveryComment = searchManager.deliveryComment
        val deliveryAddress = searchManager.deliveryAddress
        searchManager.clearResult()

        // Parking is restored, and mirrored into parking, only when a secondParking existed;
        // otherwise parking keeps whatever clearResult left.
        if (parking != null) {
            searchManager.secondParking = parking
            searchManager.parking = parking
        }
        searchManager.deliveryComment = deliveryComment
        searchManager.deliveryAddress = deliveryAddress
        searchManager.recentSearches = search
        // The dates are replaced by the arguments even when they are null, unlike the restored
        // fields above.
        searchManager.endDate = endTime
        searchManager.startDate = startTime
        searchManager.timeSlotStart = timeslotStart
    }

    // When a returned parking is unknown, the init config is refreshed once before giving up.
    fun handleSearchResult(result: SearchResult, startDate: DateTime, endDate: DateTime, location: BookingLocation, alreadyRefresh: Boolean) {
        val vehicles = result.results
        val suggestionDates = result.nearestDates

        // The test passes when every suggested date's locationId resolves to a known parking; an
        // empty list passes as well.
        if (!suggestionDates.any { locations.findParkingById(it.locationId) == null }) {
            // This local shadows the locations field, which is why the next check uses
            // this.locations.
            val locations = result.nearestLocations

            if (!locations.any { this.locations.findParkingById(it.id) == null }) {
                if (configurationLoader.areResultsAvailable(vehicles, locations, suggestionDates)) {
                    // Only a Station location updates searchManager.parking; Delivery results keep
                    // the stored delivery fields.
                    if (location is BookingLocation.Station) {
                        searchManager.parking = location.parking
                    }
                    searchManager.startDate = startDate
                    searchManager.endDate = endDate
                    presenter.onSearchResults(location, startDate, endDate, vehicles, locations, suggestionDates)

                    return
                }
            }
        }

        // On the second pass a failure becomes a plain Exception, which handleSearchError sends to
        // onBookingIdChanged rather than submitBooking.
        if (alreadyRefresh) {
            handleSearchError(Exception("Fail to find parking"), startDate, endDate, location)
            return
        }

        CrashlyticsUtil.log("[CalendarDataProvider] Force refreshing the initial config")
        // The header_no_cache header forces a fresh init call. On success the same result is
        // checked again with alreadyRefresh set to true, so at most one refresh happens per
        // search.
        restServiceProvider.getService(InitService::class.java)
            ?.getWithHeadersObservable(hashMapOf("header_no_cache" to "true"))
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { handleSearchResult(result, startDate, endDate, location, true) },
                { error -> handleSearchError(error, startDate, endDate, location) }
            )
    }
}
