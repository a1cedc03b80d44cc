/*
 * Works out the dates and location for the booking header date modal, runs a new vehicle search
 * and reconciles the user's current selection with the results. Dates and location come from the
 * search manager first. At the confirm booking step they fall back to the pending booking, and
 * otherwise to defaults. The dates are converted to the time zone of the agglomeration resolved
 * from that location. launchSearch captures the dates, starts the search and routes each callback
 * either to checkAndApplyNewResults or to the presenter's error handler. checkAndApplyNewResults
 * builds the previous selection, checks that its vehicle, options and protections still exist, and
 * picks the next step. It writes the outcome into the shared search manager state, then either
 * rebuilds the pending booking or reports the step to the presenter.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal

import com.briraren.app.R
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManagerException
import com.briraren.app.core.manager.SearchResultInterface
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

/**
 * Provides the search dates and the search location used by the date modal, and applies new search
 * results to the search manager and, when confirming a pending booking, to that booking.
 */
class BookingHeaderDateModalDataProvider :
    BaseDataProvider<BookingHeaderDateModalPresenter>(),
    BookingHeaderDateModalDef.IDataProvider {

    /**
     * Each dependency is resolved lazily on first access from a Koin scope: environment-wide
     * managers come from the "environmentScope" scope, created on demand.
     */
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    /**
     * User-bound managers come from the "userScope" scope, so they are only looked up once a
     * property of this provider touches them.
     */
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    /**
     * The current location used for the search.
     *
     * It varies depending if the user have already searched a vehicle or have a pending booking
     */
    internal val searchLocation: SearchManager.SearchLocation?
        get() = searchManager.searchLocation.takeIf {
            // The filter only keeps a non-null value, so an existing search location always wins;
            // the pending booking is consulted only when none is set and the step is
            // CONFIRM_BOOKING.
            it != null
        } ?: bookings.pendingBooking
            ?.takeIf { searchManager.currentStep == SearchManager.Step.CONFIRM_BOOKING }
            ?.let { request ->
                when (val location = BookingUtil.getBookingLocation(request, locations)) {
                    is BookingLocation.Delivery -> {
                        // A delivery booking becomes an address selection tagged as coming from
                        // the previous booking, keeping its delivery zone id.
                        SearchManager.SearchLocation.SelectedAddress(
                            deliveryId = location.deliveryZoneId,
                            searchAddressType = SearchManager.SearchLocation.SearchAddressType.PreviousBooking,
                            address = location.address,
                        )
                    }
                    is BookingLocation.Station -> {
                        SearchManager.SearchLocation.SelectedStation(
                            parking = location.parking,
                            fromLatestBookingLocation = true
                        )
                    }
                    // An unresolvable booking location yields null here, so the chain falls
                    // through to the search manager's own location.
                    BookingLocation.Unknown -> {
                        null
                    }
                }
            } ?: searchManager.searchLocation

    /**
     * The current search dates of the user
     *
     * It varies depending if the user have already searched a vehicle or have a pending booking
     *
     */
    internal val searchDates: SearchManager.SearchDates
        get() = searchManager.searchDates.takeIf { it != null }
            ?: bookings.pendingBooking?.takeIf { searchManager.currentStep == SearchManager.Step.CONFIRM_BOOKING }
                ?.let { request ->
                    val tripStart = toAgglomerationTime(request.startDate)
                    // Start and end are shifted into the pending booking's agglomeration time
                    // zone; at this step findAgglomeration reads the pending booking, not
                    // searchLocation.
                    SearchManager.SearchDates(tripStart, toAgglomerationTime(request.endDate))
                }
                ?: run {
                    // Default window when neither a search nor a pending booking applies: now
                    // until three hours later in the system zone, e.g. 10:00 to 13:00, without
                    // agglomeration conversion.
                    val start = DateTime()
                    val end = DateTime().plusHours(3)
                    SearchManager.SearchDates(start, end)
                }

    /**
     * Gets the agglomeration corresponding to the current searchLocation value. Returns null if not found
     */
    internal fun findAgglomeration(): Agglomeration? =
        when (searchManager.currentStep) {
            // At the confirm step the agglomeration comes from the pending booking's location;
            // with no pending booking, null is passed to the lookup.
            SearchManager.Step.CONFIRM_BOOKING -> {
                locations.findAgglomeration(
                    bookings.pendingBooking?.let { BookingUtil.getBookingLocation(it, locations) }
                )
            }
            else -> {
                when (val location = searchLocation) {
                    is SearchManager.SearchLocation.SelectedAddress -> {
                        // The delivery id of an address selection is used as the delivery zone key
                        // for the lookup.
                        val agglomerationCode = location.deliveryId
                        if (agglomerationCode != null) {
                            locations.findAgglomerationByDeliveryZone(agglomerationCode)
                        } else {
                            // Without a delivery zone, the first agglomeration in the address's
                            // country is used, then the first one with country code "FR", else
                            // null.
                            locations.agglomerations
                                .firstOrNull { it.countryCode == location.address.countryCode }
                                ?: locations.agglomerations
                                    .firstOrNull { it.countryCode == "FR" }
                        }
                    }
                    is SearchManager.SearchLocation.SelectedStation -> {
                        locations.findAgglomerationByParkingId(location.parking.id)
                    }
                    null -> {
                        null
                    }
                }
            }
        }

    /**
     * Gets a [DateTime] in the agglomeration time zone
     *
     * @param time The time originally in system time zone [DateTime.getZone]
     * @return Return the [time] converted in the time zone of the searched agglomeration
     */
    internal fun toAgglomerationTime(time: DateTime): DateTime {
        // The agglomeration may be null when none matches; the conversion is delegated entirely to
        // DateUtil.
        return DateUtil.toAgglomerationTime(time, findAgglomeration())
    }

    /**
     * Snapshot of the selection to carry over a new search; the two protection options are held
     * apart from the other options.
     */
    data class SearchParameters(
        val vehicleCode: String?,
        val totalMileage: Int,
        val options: List<Option>,
        val insurance: Option?,
        val belvoTor: Option?,
        val isComingFromPendingBooking: Boolean = false
    )

    /**
     * Any exception thrown while starting the search is converted and sent to the presenter
     * instead of propagating.
     */
    internal suspend fun launchSearch(location: SearchManager.SearchLocation) {
        try {
            // Dates are read once before searching, so the results are applied with the dates as
            // they were at launch.
            val dates = searchDates
            // An existing search location is left in place here; the new location replaces it only
            // once results are applied.
            if (searchManager.searchLocation == null) searchManager.selectSearchLocation(location)
            searchManager.runSearch(object : SearchResultInterface {
                // Only a successful result reaches the reconciliation logic; the other three
                // callbacks all end in handleSearchError.
                override fun showSearchResult(searchResult: SearchResult, dateFrom: DateTime, dateTo: DateTime, bookingLocation: BookingLocation) =
                    checkAndApplyNewResults(dates, location, searchResult)
                // The error text is wrapped in an exception so it goes through the same conversion
                // as thrown errors.
                override fun updateSearchParameters(bookingLocation: BookingLocation, dateFrom: DateTime, dateTo: DateTime, city: String?, country: String?, error: String?) =
                    presenter.handleSearchError(SearchManagerException.from(Exception(error)))
                override fun refreshSearch() = presenter.handleSearchError(SearchManagerException.UnableToDisplayResult)
                override fun showMessage(message: String, hideLoading: Boolean, withContinueButton: Boolean) =
                    presenter.handleSearchError(SearchManagerException.from(Exception(message)))
            })
        } catch (exception: Exception) {
            presenter.handleSearchError(SearchManagerException.from(exception))
        }
    }

    /**
     * Order matters here: the previous selection is read from the search manager before this
     * method overwrites its results, vehicle, location and dates.
     */
    private fun checkAndApplyNewResults(
        dates: SearchManager.SearchDates,
        location: SearchManager.SearchLocation,
        result: SearchResult
    ) {
        // A missing step is treated as CAR_RESULTS, which lets a search with no prior selection go
        // through without error.
        val currentStep = searchManager.currentStep ?: SearchManager.Step.CAR_RESULTS
        val pendingRequest = bookings.pendingBooking
        val vehicleResult = searchManager.vehicleResult
        val vehicle = vehicleResult?.vehicle
        val searchParameters = when {
            searchManager.currentStep == SearchManager.Step.CONFIRM_BOOKING && pendingRequest != null -> {
                // A pending booking with no package distance counts as 0 mileage, and null options
                // as an empty list.
                SearchParameters(
                    vehicleCode = pendingRequest.vehicleCode,
                    totalMileage = pendingRequest.packageDistance ?: 0,
                    options = pendingRequest.options.orEmpty()
                        .filterNot { it.isInsurance || it.isBelvoTor },
                    insurance = pendingRequest.options
                        ?.find { it.isInsurance },
                    belvoTor = pendingRequest.options
                        ?.find { it.isBelvoTor },
                )
            }
            // If there is no pending booking, but a vehicle has been selected, then we instantiate a SearchParameters with the vehicle’s data
            vehicle != null -> {
                // The mileage prefers the user's chosen total, then the vehicle's package
                // distance, then 0. Protections are found by matching option ids to the stored
                // insurance codes.
                SearchParameters(
                    vehicleCode = searchManager.vehicleResult?.result?.vehicleCode,
                    totalMileage = searchManager.totalMileage ?: searchManager.vehicleResult?.result?.packageDistance ?: 0,
                    options = searchManager.selectedOptions.toList(),
                    insurance = searchManager.vehicleResult?.result?.options
                        ?.find {
                            it.optionId ==
                                searchManager.insuranceCode
                        },
                    belvoTor = searchManager.vehicleResult?.result?.options
                        ?.find {
                            it.optionId ==
                                searchManager.secondInsuranceCode
                        }
                )
            }
            else -> {
                null
            }
        }

        // At CAR_RESULTS, null parameters fall through: no vehicle can be matched, so the result
        // simply returns to car results.
        if (searchParameters == null && currentStep != SearchManager.Step.CAR_RESULTS) {
            // Past the car results step, missing search parameters are reported as an error
            presenter.handleSearchError(SearchManagerException.MissingSearchParameters)
        } else {
            // Find if the vehicle is in the given results from the searched dates/locations
            val searchedVehicle = searchParameters?.vehicleCode?.let { vehicleCode ->
                result.results.find {
                    it.vehicleCode ==
                        vehicleCode
                }
            }

            var nextStep: SearchManager.Step? = null
            var nextStepMessage: String? = null
            var displayCarsShowableDialog = false
            var defaultInsurance: Option? = null
            var defaultBelvoTor: Option? = null

            // Mileage is clamped to the new vehicle's range, e.g. with package 200 and max 1000,
            // 1500 becomes 1000, 100 becomes 200 and 500 stays.
            if (searchedVehicle != null && searchParameters != null) {
                // Ensure the totalMileage is valid for the vehicle.
                searchParameters.totalMileage.let { mileage ->
                    if (mileage > searchedVehicle.maxDistance) {
                        searchManager.totalMileage = searchedVehicle.maxDistance
                    } else if (mileage < searchedVehicle.packageDistance) {
                        searchManager.totalMileage = searchedVehicle.packageDistance
                    } else {
                        searchManager.totalMileage = mileage
                    }
                }

                // A station counts as bookable only when its parking is not hidden;
                // previousStation is read before the new location is stored.
                val bookableStation = (location as? SearchManager.SearchLocation.SelectedStation)
                    ?.takeIf { !it.parking.isHidden }
                val previousStation = (searchManager.searchLocation)
                    as? SearchManager.SearchLocation.SelectedStation

                /**
                 * If [location] is a bookable [SearchManager.SearchLocation.SelectedStation]
                 * whose airport is bookable, then [nextStep] is the [SearchManager.Step.AIRPORT]
                 */
                if (bookableStation != null && bookableStation.parking.hasAirport()) {
                    // Airport takes priority: once set, the option and protection checks below
                    // cannot replace this step.
                    nextStep = SearchManager.Step.AIRPORT
                }

                // Show "CarsShowable" dialog when the previous station was bookable but the new location is not a bookable station
                displayCarsShowableDialog =
                    bookableStation == null && previousStation?.parking?.isHidden == false

                // Check that every selected paid option is still offered by the vehicle in the same quantity
                val optionsToTest = searchParameters.options.filter { !it.isFree }
                // Quantities are compared per code, e.g. selected GPS, GPS, SEAT against available
                // GPS, SEAT gives GPS 2 > 1, so GPS is reported. Free options are never checked.
                val selectedOptionCounts =
                    optionsToTest.map { it.code }.groupingBy { it }.eachCount()
                val availableOptionCounts =
                    searchedVehicle.options.map { it.code }.groupingBy { it }.eachCount()
                val firstUnavailableOption =
                    optionsToTest.find {
                        selectedOptionCounts.getOrDefault(it.code, 0) >
                            availableOptionCounts.getOrDefault(it.code, 0)
                    }

                // Only the first missing paid option is named in the message sent with the OPTIONS
                // step.
                if (nextStep == null && optionsToTest.isNotEmpty()) {
                    if (firstUnavailableOption != null) {
                        nextStep = SearchManager.Step.OPTIONS
                        nextStepMessage = presenter.activity!!.getString(
                            R.string.header_modal_error_not_found_current_selection_option,
                            firstUnavailableOption.name
                        )
                    }
                }

                // An insurance option with the same code is preferred. Otherwise any insurance
                // option is taken, but only when the new vehicle's currency matches the current
                // vehicle result's currency.
                searchParameters.insurance?.let { oldInsurance ->
                    defaultInsurance = searchedVehicle.options.find {
                        it.code == oldInsurance.code
                    }
                    if (defaultInsurance == null) {
                        defaultInsurance = searchedVehicle.options.find {
                            it.isInsurance &&
                                searchedVehicle.currencyCode == searchManager.vehicleResult?.result?.currencyCode
                        }
                    }

                    // The second protection is only looked up when an insurance was selected,
                    // using the same code-then-currency fallback.
                    searchParameters.belvoTor?.let { oldBelvoTor ->
                        defaultBelvoTor = searchedVehicle.options.find {
                            it.code == oldBelvoTor.code
                        }
                        if (defaultBelvoTor == null) {
                            defaultBelvoTor = searchedVehicle.options.find {
                                it.isBelvoTor &&
                                    searchedVehicle.currencyCode ==
                                    searchManager.vehicleResult?.result?.currencyCode
                            }
                        }
                    }

                    // Go to PROTECTIONS when the insurance is lost, or when a second protection
                    // was chosen and has no match; the message names the insurance first when both
                    // are missing.
                    if (nextStep == null &&
                        (
                            defaultInsurance == null ||
                                (searchParameters.belvoTor != null && defaultBelvoTor == null)
                            )
                    ) {
                        nextStep = SearchManager.Step.PROTECTIONS
                        if (defaultInsurance == null) {
                            nextStepMessage = presenter.activity!!.getString(
                                R.string.header_modal_error_not_found_current_selection_protection,
                                oldInsurance.name
                            )
                        } else if (searchParameters.belvoTor != null) {
                            nextStepMessage = presenter.activity!!.getString(
                                R.string.header_modal_error_not_found_current_selection_protection,
                                searchParameters.belvoTor.name
                            )
                        }
                    }
                }
            } else {
                // The previous vehicle is missing from the results, or there was no selection: go
                // back to car results and drop the selected vehicle.
                nextStep = SearchManager.Step.CAR_RESULTS
                searchManager.vehicleResult = null

                // A "not found" message is only shown when a vehicle had been chosen and the user
                // was past location selection and car results.
                if (searchParameters?.vehicleCode != null &&
                    currentStep != SearchManager.Step.LOCATION_SELECTION && currentStep != SearchManager.Step.CAR_RESULTS
                ) {
                    nextStepMessage = presenter.activity!!.getString(
                        R.string.header_modal_error_not_found_current_selection
                    )
                }
            }

            // The full result list is published whatever step is chosen.
            searchManager.searchResults.value = result

            searchManager.resultCount = result.results.size

            if (searchedVehicle != null && searchParameters != null) {
                // The matched result is paired with the configured vehicle for the same code,
                // replacing the stale vehicle result.
                searchManager.vehicleResult =
                    VehicleResult(configurationLoader.findVehicle(searchParameters.vehicleCode), searchedVehicle)
            }

            // The step in effect is the next step if one was chosen, else the current one. At
            // location selection or car results, the vehicle result just set is cleared again; the
            // location is stored in both cases.
            if ((nextStep ?: currentStep).let { it != SearchManager.Step.LOCATION_SELECTION && it != SearchManager.Step.CAR_RESULTS }) {
                // Save selected location
                searchManager.selectSearchLocation(location)
            } else {
                searchManager.vehicleResult = null
                searchManager.selectSearchLocation(location)
            }
            // The stored dates are the ones captured before the search was launched.
            searchManager.searchDates = dates
            // At the confirm step the carried-over selection is written back. Mileage is only
            // restored when no vehicle matched, since a match was already clamped above.
            if (searchParameters != null && currentStep == SearchManager.Step.CONFIRM_BOOKING) {
                if (searchedVehicle == null && searchManager.totalMileage != searchParameters.totalMileage) {
                    searchManager.totalMileage = searchParameters.totalMileage
                }
                defaultInsurance
                    ?.optionId
                    ?.let {
                        // The insurance code only changes when a replacement was found; otherwise
                        // the old code is kept.
                        searchManager.insuranceCode = it
                        searchManager.priceState.value = SearchManager.PriceState.RefreshNeeded
                    }
                // The second protection code is always overwritten, becoming null when no
                // replacement exists, and the price is always marked for refresh.
                searchManager.secondInsuranceCode = defaultBelvoTor?.optionId
                searchManager.priceState.value = SearchManager.PriceState.RefreshNeeded
                // Selected options are replaced with the previous non-protection options.
                searchManager.selectedOptions.apply { clear(); addAll(searchParameters.options) }
            }

            // If we came from a pending request, then create this request from scratch (in the SearchManager) using the new data.
            if (currentStep == SearchManager.Step.CONFIRM_BOOKING &&
                nextStep == null
            ) {
                // Runs on the main dispatcher, and every failure, including a null request, is
                // reported through handleSearchError.
                presenter.coroutineScope.launch(Dispatchers.Main) {
                    try {
                        // The booking request is built from the search manager state written
                        // above, so this must run after those updates.
                        searchManager.buildBookingRequest()?.let {
                            searchManager.createBooking(bookings, it)
                            // A successful rebuild is reported as staying on CONFIRM_BOOKING, with
                            // no next step or message.
                            presenter.handleSearchResult(
                                SearchUpdateResult(
                                    null,
                                    SearchManager.Step.CONFIRM_BOOKING,
                                    null,
                                    displayCarsShowableDialog
                                )
                            )
                        } ?: run {
                            // A null request is recorded for crash reporting before being reported
                            // as an error.
                            CrashlyticsUtil.record(Exception("Booking request is null"))
                            presenter.handleSearchError(SearchManagerException.EmptyBookingRequestException)
                        }
                    } catch (exception: Throwable) {
                        presenter.handleSearchError(SearchManagerException.from(exception))
                    }
                }
            } else {
                // Otherwise the presenter receives the chosen next step (null when nothing
                // changed), the step before the search, any message and the dialog flag.
                presenter.handleSearchResult(
                    SearchUpdateResult(
                        nextStep,
                        currentStep,
                        nextStepMessage,
                        displayCarsShowableDialog
                    )
                )
            }
        }
    }
}
