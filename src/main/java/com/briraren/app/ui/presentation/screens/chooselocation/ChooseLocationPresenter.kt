/*
 * Drives the screen where a booking picks between delivery to an address and pick-up at a station,
 * from the search location and dates held by the provider's searchManager. refreshAll derives
 * per-parking distances, the ordered country list, the delivery option and the nearby-station
 * tier, then rebuilds the toolbar and the adapter list from that state. It runs at construction,
 * on every RxBus event and on each resume, and it recomputes only when the search location or
 * dates change. Selecting a station starts a car search whose callbacks clear loading and then
 * navigate to results or to an error screen. Delivery selection opens the delivery map instead.
 */
package com.briraren.app.ui.presentation.screens.chooselocation


import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchErrorCode
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.isRetryable
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.DeliveryZoneCompatibilityState
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.distanceTo
import com.briraren.app.core.util.getCompatibilityState
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampFragment
import com.briraren.app.ui.presentation.screens.confirmdeliverymap.ConfirmDeliveryMapFragment
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryPresenter
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The presenter also serves as an AsyncAnalyticsRetriever, exposing the lifecycle scope through
 * both scope and coroutineScope.
 */
@AnalyticsLoggerAnnotation
class ChooseLocationPresenter(
    provider: ChooseLocationDataProvider,
    view: ChooseLocationViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : BasePresenter<ChooseLocationDef.IDataProvider, ChooseLocationDef.IView>(provider, view),
    ChooseLocationDef.IPresenter,
    AsyncAnalyticsRetriever {
    /**
     * Cache key for refreshAll: the search location seen on the last recomputation, compared with
     * equals against the current one.
     */
    var lastSearchLocation: SearchManager.SearchLocation? = null
    /**
     * Cache key paired with lastSearchLocation; a change in either forces a full recomputation.
     */
    private var lastSearchDates: SearchManager.SearchDates? = null
    /**
     * False until the first refreshAll, so the first call always computes state even when both
     * cached keys are still null.
     */
    private var hasRefreshed = false

    override val scope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved from the Koin "environmentScope" scope only on first access through
     * getAnalyticsManager, and reused afterwards.
     */
    private val analyticsManagerLazy =
        lazy {
            getKoin()
                .getOrCreateScope("environmentScope", named("Environment"))
                .get<AnalyticsManager>()
        }

    /**
     * Read only when tracking the back-press event.
     */
    var isNative: Boolean = true

    /**
     * Holds the RxBus subscription made in init; disposed in onDestroy so bus events stop calling
     * refreshAll.
     */
    private val disposables = CompositeDisposable()

    /**
     * Countries that have at least one agglomeration with parkings, in grouping order; rebuilt by
     * refreshAll and the base for countries and isKnownCountry.
     */
    var agglomerationCountries: List<ChooseLocationDataProvider.AgglomerationCountry> = listOf()
        private set
    /**
     * Country chosen by refreshAll from the search location, the current city or the list itself;
     * "FR" only when the list is empty.
     */
    var currentCountryCode = "FR"
        private set
    /**
     * agglomerationCountries reordered so that currentCountryCode comes first and the rest follow
     * by display name.
     */
    var countries: List<ChooseLocationDataProvider.AgglomerationCountry> = listOf()
        private set
    /**
     * Publicly settable; marks the matching CountryStation as selected when the station header is
     * built, and starts as "FR".
     */
    var selectedCountryCode = "FR"

    /**
     * Delivery availability for the searched position and dates; recomputed in refreshAll and read
     * by the screen label and the delivery list item.
     */
    var deliveryOptionState: DeliveryOptionState = DeliveryOptionState.NoDeliveryZone
    /**
     * Starts as NONE with no parkings; refreshAll replaces it with a distance tier and the
     * stations that fall within it.
     */
    var nearbyStationState: NearbyStationState = NearbyStationState(
        type = NearbyStationState.NearbyStationStateType.NONE,
    )

    init {
        // Every bus event triggers refreshAll, and the view is rebuilt even when the search
        // location and dates are unchanged.
        val rxBus: RxBus by inject()
        getAnalyticsManager().track(
            AnalyticsEvent(
                "delivery_or_pick_up",
                firebaseExtra = bundleOf(
                    "delivered_available" to (deliveryOptionState is DeliveryOptionState.Available),
                    "nearbyStationsCount" to nearbyStationState.parkingList.size,
                ),
            ),
        )
        disposables.add(rxBus.events.subscribe { refreshAll() })
        // Initial computation and render, run once the subscription is in place.
        refreshAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the bus subscription together with the presenter.
        disposables.dispose()
    }

    override val coroutineScope: CoroutineScope get() = scope

    /**
     * Only the view part is sure to rerun here; state is recomputed when the search changed while
     * the screen was hidden.
     */
    override fun onResume() {
        refreshAll()
    }

    /**
     * The search location is replaced only when a delivery option is Available and the location is
     * an address. The confirm map opens in every case.
     */
    override fun onDeliverySelected() {
        getAnalyticsManager().track(
            AnalyticsEvent("booking_select_delivery"),
        )
        // The address goes on with the zone it lies in, which the pin's check and the search read.
        (deliveryOptionState as? DeliveryOptionState.Available)?.let { option -> (provider as ChooseLocationDataProvider).searchManager.run { (searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.let { selectSearchLocation(it.copy(deliveryId = option.deliveryZoneWrapper.id)) } } }
        openScreen(ConfirmDeliveryMapFragment(), true, true)
    }

    override fun onParkingSelected(parkingId: String) {
        getAnalyticsManager().track(AnalyticsEvent("booking_tap_parking_detail"))
        openScreen(FennoVikFragment.newInstance(FennoVikMode.BookingFlow(parkingId)), false, true)
    }

    /**
     * Loading is shown before the search starts; onSearchResults, onSearchFailed and
     * handleSearchResult each call setLoading(false).
     */
    fun searchCarsForStation(parking: Parking) {
        setLoading(true)
        (provider as ChooseLocationDataProvider).searchManager.selectSearchLocation(SearchManager.SearchLocation.SelectedStation(parking))
        (provider as ChooseLocationDataProvider).searchForCarsForStation(scope)
    }

    /**
     * Other adapter items, such as headers and the delivery option, are ignored apart from hiding
     * the keyboard.
     */
    override fun onItemClick(data: ChooseLocationAdapterItem) {
        AndroidUtil.hideKeyboard(activity)

        if (data is ChooseLocationAdapterItem.NearbyStation) {
            getAnalyticsManager().track(AnalyticsEvent("booking_select_nearby_stations"))
            searchCarsForStation(data.parking)
        } else if (data is ChooseLocationAdapterItem.OtherStation) {
            getAnalyticsManager().track(AnalyticsEvent("booking_select_other_stations"))
            searchCarsForStation(data.parking)
        }
    }

    /**
     * A null message skips the dialog but still ends loading.
     */
    override fun onSearchFailed(s: String?) {
        s?.let { message ->
            showErrorMessage(message)
        }
        setLoading(false)
    }

    /**
     * Logs the search and, when results are empty, a failed search, before navigating to car
     * results.
     */
    override fun onSearchResults(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        results: List<Any>,
        nearestLocations: List<Any>,
        nearestDates: List<Any>,
    ) {
        setLoading(false)
        // Day count between the two dates from DateUtil, passed to the search analytics.
        val dateDiff = DateUtil.computeDaysBetween(dateFrom, dateTo)

        getAnalyticsManager().trackBookingSearch(
            bookingLocation,
            dateFrom,
            dateTo,
            dateDiff,
        )

        if (results.isEmpty()) {
            getAnalyticsManager().trackSearchBookingFail(bookingLocation, dateFrom, dateTo)
        }

        // Navigation is posted to the main looper and runs 400 ms after loading has been hidden.
        Handler(Looper.getMainLooper()).postDelayed({
            BookingFlowNavigation.showCarResults(activity, results, nearestLocations, nearestDates)
        }, 400)
    }

    // The search callbacks of SearchPresenterInterface reach this screen's own handlers.
    override fun showSearchResults(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        results: List<*>,
        nearestLocations: List<*>,
        nearestDates: List<*>,
    ) = onSearchResults(
        bookingLocation,
        dateFrom,
        dateTo,
        results.filterNotNull(),
        nearestLocations.filterNotNull(),
        nearestDates.filterNotNull(),
    )

    /** An empty message only clears the loading state. */
    override fun showMessage(message: String, hideLoading: Boolean, withContinueButton: Boolean) =
        onSearchFailed(message.takeIf { it.isNotEmpty() })

    /**
     * Delegates straight to handleSearchResult.
     */
    override fun updateSearchParameters(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        country: String?,
        city: String?,
        error: String?,
    ) = handleSearchResult(bookingLocation, dateFrom, dateTo, country, city, error)

    /**
     * Ends loading first, so every path, including the early return, leaves the screen
     * interactive.
     */
    override fun handleSearchResult(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        errorMessage: String?,
        errorCode: String?,
        moreInfoUrl: String?,
    ) {
        setLoading(false)

        // An unknown location gets neither a dialog nor a screen.
        if (bookingLocation is BookingLocation.Unknown) {
            return
        }

        // A code that SearchErrorCode does not recognise falls back to a plain error dialog
        // showing the message, which may be empty.
        val apiError = SearchErrorCode.fromCode(errorCode)
        if (apiError == null) {
            showErrorMessage(errorMessage.orEmpty())
        } else {
            // SearchFailFragment is used for non-retryable errors, except for a delivery search
            // hitting LOCATION_IS_CLOSED. Retryable errors and that delivery case open
            // DeliveryErrorFragment. For example, LOCATION_IS_CLOSED on a station search opens
            // SearchFailFragment when that code is not retryable.
            openScreen(
                if (!apiError.isRetryable &&
                    (
                        bookingLocation !is BookingLocation.Delivery ||
                            apiError != SearchErrorCode.LOCATION_IS_CLOSED
                    )
                ) {
                    SearchFailFragment.newInstance(
                        errorMessage.orEmpty(),
                        apiError.ctaResource,
                        apiError.action,
                        moreInfoUrl.takeIf {
                            // The more-info link is dropped for NO_VEHICLE_AVAILABLE and
                            // RENTAL_DURATION_TOO_SHORT and passed on for every other code.
                            apiError != SearchErrorCode.NO_VEHICLE_AVAILABLE &&
                                apiError != SearchErrorCode.RENTAL_DURATION_TOO_SHORT
                        },
                    )
                } else {
                    DeliveryErrorFragment.newInstance(errorMessage.orEmpty())
                },
                false,
                false,
            )
        }
    }

    /**
     * Goes back to the calendar screen already on the back stack instead of opening a new one.
     */
    override fun showCalendar() {
        popBackStackTo(CalendarRevampFragment::class.java.name)
    }

    /**
     * Only the throwable is forwarded; the message and the two flags are not used.
     */
    override fun handleError(
        s: String?,
        throwable: Throwable,
        dontShowDialog: Boolean,
        moodFilterShow: Boolean,
    ) {
        handleError(throwable)
    }

    /**
     * Snapshots both states so the when branches test stable values. A NoDeliveryZone state with
     * at least one nearby tier falls to the last branch.
     */
    override fun getScreenLabel(): String {
        val deliveryState = deliveryOptionState
        val nearbyState = nearbyStationState

        return when {
            deliveryState is DeliveryOptionState.NoDeliveryZone &&
                nearbyState.type == NearbyStationState.NearbyStationStateType.NONE ->
                "pick-up with no nearby station"

            deliveryState is DeliveryOptionState.Available ->
                "delivery or pick-up screen with Delivery enable"

            else ->
                "pick-up with nearby stations"
        }
    }

    /**
     * Tracks the back press and, when the last fragment after the first is the calendar, also logs
     * a return to the calendar.
     */
    override fun onBackPressed(): Boolean {
        getAnalyticsManager().track(
            AnalyticsEvent(
                "booking_back_delivery_pickup",
                firebaseExtra = bundleOf(
                    "isNative" to isNative,
                ),
            ),
        )
        (activity as? ContainerActivity)
            ?.supportFragmentManager
            ?.fragments
            ?.drop(1)
            ?.lastOrNull()
            ?.let { lastBackStackFragment ->
                if (lastBackStackFragment is CalendarRevampFragment) {
                    getAnalyticsManager().trackBackToCalendar()
                }
            }
        return (this as Any) is ConfirmInventoryPresenter
    }

    fun getAnalyticsManager(): AnalyticsManager = analyticsManagerLazy.value

    /**
     * Agglomerations of the country ordered by their closest parking. A missing distance counts as
     * 0, and an unknown code gives an empty list. minOf would throw on an agglomeration without
     * parkings, which agglomerationCountries excludes.
     */
    fun getAgglomerationsForCountry(countryCode: String) =
        (
            countries
                .firstOrNull { it.countryCode == countryCode }
                ?.agglomerations
                ?: listOf()
        ).sortedBy { agglo ->
            agglo.parkings
                .minOf { it.distanceToMeInMeter ?: 0 }
        }

    /**
     * Flattens the parkings of the country's agglomerations in their nearest-first order; parkings
     * within one agglomeration keep their stored order.
     */
    fun getParkingsForCountry(countryCode: String): ArrayList<Parking> =
        arrayListOf<Parking>().also { list ->
            getAgglomerationsForCountry(countryCode)
                .forEach {
                    list += it.parkings
                }
        }

    /**
     * Null, or a code absent from agglomerationCountries, gives false.
     */
    fun isKnownCountry(countryCode: String?): Boolean =
        countryCode?.let { isoCode ->
            agglomerationCountries
                .any { agglomeration ->
                    agglomeration.countryCode == isoCode
                }
        } ?: false

    /**
     * Recomputes the shared state only when the search changed. It then always sets the step and
     * rebuilds the toolbar and list from that state, so the view reflects the cached values when
     * nothing changed.
     */
    fun refreshAll() {
        val dataProvider = provider as ChooseLocationDataProvider
        val searchLocation = dataProvider.searchManager.searchLocation
        // Recomputation runs on the first call and whenever the search location or dates differ
        // from the last ones seen, so repeated bus events and resumes redo only the steps from the
        // step assignment down.
        val currentSearchDates = dataProvider.searchManager.searchDates
        if (!hasRefreshed || lastSearchLocation != searchLocation || lastSearchDates != currentSearchDates) {
            hasRefreshed = true
            lastSearchLocation = searchLocation
            lastSearchDates = currentSearchDates

            // refresh the list of agglomeration countries to display
            agglomerationCountries =
                dataProvider.locations
                    .agglomerations
                    .filter {
                        // Dropping agglomerations without parkings keeps countries free of empty
                        // entries and makes minOf in getAgglomerationsForCountry safe.
                        it.parkings.isNotEmpty()
                    }.groupBy {
                        it.countryCode
                    }.map { entry ->
                        val countryCode = entry.key
                        // The name comes from the country-only Locale in the device's default
                        // language, and it later drives the alphabetical sorting.
                        ChooseLocationDataProvider.AgglomerationCountry(
                            countryCode,
                            Locale("", countryCode).displayName,
                            entry.value,
                        )
                    }.onEach {
                        // Writes distance fields onto the shared Parking objects in place, so
                        // later sorting and filtering read them from the parkings themselves.
                        it.agglomerations.forEach { agglo ->
                            agglo.parkings.forEach { parking ->
                                val parkingPosition = parking.latLng
                                // 0 when the searched location is the station itself
                                val distance =
                                    dataProvider.searchManager.searchLocation?.let { location ->
                                        val searchedPosition = (location as? SearchManager.SearchLocation.SelectedStation)?.parking?.latLng
                                            ?: (location as SearchManager.SearchLocation.SelectedAddress).address.toLatLng()
                                        if (searchedPosition == parkingPosition) {
                                            0
                                        } else {
                                            searchedPosition.distanceTo(parkingPosition).toInt()
                                        }
                                    }
                                // Meters as an Int, truncated from the distance, for example
                                // 12345.8 becomes 12345.
                                parking.distanceToMeInMeter = distance
                                // Nothing is shown for a zero distance, which is the searched
                                // station itself, or for a null one; other values are formatted
                                // for the current city and country settings.
                                parking.displayableDistanceToMe =
                                    distance?.takeIf { it != 0 }?.let { dist ->
                                        MileageUtil.formatMileageWithCountryCode(
                                            dist,
                                            dataProvider.getCurrentCity(),
                                            dataProvider.configurationLoader.countries,
                                            (dataProvider.presenter as BasePresenter<*, *>).context!!,
                                        )
                                    }
                            }
                        }
                    }

            // determine current country
            currentCountryCode =
                when (searchLocation) {
                    is SearchManager.SearchLocation.SelectedAddress ->
                        searchLocation.address.countryCode

                    is SearchManager.SearchLocation.SelectedStation ->
                        dataProvider.locations.getAgglomerationCountry(searchLocation.parking.id)

                    else ->
                        null
                }.takeIf { isKnownCountry(it) }
                    ?: dataProvider.getCurrentCity()
                        .takeIf {
                            isKnownCountry(it)
                        } ?: agglomerationCountries.minByOrNull { it.countryName }?.countryCode
                    ?: "FR"

            // sort countries, the current one first
            countries =
                agglomerationCountries.sortedWith { firstNation, secondNation ->
                    when {
                        firstNation.countryCode == currentCountryCode -> -1
                        secondNation.countryCode == currentCountryCode -> 1
                        else -> firstNation.countryName.compareTo(secondNation.countryName)
                    }
                }

            // check if current location is in a delivery zone
            val searchedPosition =
                when (searchLocation) {
                    is SearchManager.SearchLocation.SelectedAddress ->
                        searchLocation.address.toLatLng()

                    is SearchManager.SearchLocation.SelectedStation ->
                        searchLocation.parking.latLng

                    else ->
                        null
                }
            // NoDeliveryZone results when there is no position, no zone polygon contains it, no
            // search dates are set, or findDeliveryZone finds no zone for the id. Zones that
            // DeliveryZoneWrapper.create rejects are skipped, and the first containing zone wins.
            deliveryOptionState =
                searchedPosition
                    ?.let { position ->
                        val locations = dataProvider.locations
                        locations.deliveryZones
                            .mapNotNull { deliveryZone ->
                                DeliveryZoneWrapper.create(
                                    deliveryZone,
                                    locations,
                                )
                            }.firstOrNull { deliveryZone ->
                                deliveryZone.polygonsContainer.contains(position)
                            }?.let { zoneWrapper ->
                                val zoneId = zoneWrapper.id

                                // Compatibility is checked against the search start and end, with
                                // the current time as the reference for notice.
                                dataProvider.searchManager.searchDates
                                    ?.let { searchDates ->
                                        locations.findDeliveryZone(zoneId)
                                            ?.getCompatibilityState(
                                                searchDates.startDate,
                                                searchDates.endDate,
                                                DateTime(),
                                            )
                                    }?.let { zoneCompatibility ->
                                        if (dataProvider.userManager.user?.isDeliveryRuleExempt == true) {
                                            DeliveryOptionState.Available.DateCompatible(
                                                zoneWrapper,
                                                zoneCompatibility.deliveryRule,
                                            )
                                        } else {
                                            // The when is exhaustive over the three compatibility
                                            // states: incompatible dates, start before the lowest
                                            // bound, and compatible.
                                            when (zoneCompatibility) {
                                                is DeliveryZoneCompatibilityState.AnyDateIncompatibleWithCurrentRule ->
                                                    DeliveryOptionState.Available.DatesIncompatible(
                                                        isStartDateOK = zoneCompatibility.isStartCompatible,
                                                        isEndDateOK = zoneCompatibility.isEndCompatible,
                                                        deliveryZoneWrapper = zoneWrapper,
                                                        deliveryHourRule = zoneCompatibility.deliveryRule,
                                                        openingHourForStart = zoneCompatibility.startDateRule,
                                                        openingHourForEnd = zoneCompatibility.endDateRule,
                                                    )

                                                is DeliveryZoneCompatibilityState.BeforeLowestBound ->
                                                    DeliveryOptionState.Available.TooShortNotice(
                                                        deliveryZoneWrapper = zoneWrapper,
                                                        deliveryHourRule = zoneCompatibility.deliveryRule,
                                                    )

                                                is DeliveryZoneCompatibilityState.Compatible ->
                                                    DeliveryOptionState.Available.DateCompatible(
                                                        deliveryZoneWrapper = zoneWrapper,
                                                        deliveryHourRule = zoneCompatibility.deliveryRule,
                                                    )
                                            }
                                        }
                                    }
                            }
                    } ?: DeliveryOptionState.NoDeliveryZone

            // discover parking nearby
            nearbyStationState =
                when {
                    // Without a search location there is nothing to measure from, so no stations
                    // are listed.
                    dataProvider.searchManager.searchLocation == null ->
                        NearbyStationState(NearbyStationState.NearbyStationStateType.NONE)

                    else -> {
                        val deliveryPossible = deliveryOptionState !is DeliveryOptionState.NoDeliveryZone
                        val isUserFullyCompatibleForDelivery = deliveryOptionState is DeliveryOptionState.Available

                        // The 15 km tier is only offered when the position lies in a delivery
                        // zone.
                        val displayStationsLessThan15Km = deliveryPossible

                        (
                            arrayListOf<Parking>().also { list ->
                                countries.forEach { country ->
                                    list.addAll(getParkingsForCountry(country.countryCode))
                                }
                            }.sortedBy { it.distanceToMeInMeter ?: 0 }
                        ).let { nearbyStations ->
                            nearbyStations.filter {
                                (it.distanceToMeInMeter ?: Int.MAX_VALUE) <= 15_000 // 15 km
                            }.let { nearbyStationLess15km ->
                                nearbyStations.filter {
                                    (it.distanceToMeInMeter ?: Int.MAX_VALUE) <= 25_000 // 25 km
                                }.let { nearbyStationLess25km ->
                                    nearbyStations.filter {
                                        (it.distanceToMeInMeter ?: Int.MAX_VALUE) <= 300_000 // 300 km
                                    }.let { nearbyStationLess300km ->
                                        when {
                                            // Picks the narrowest tier that has stations. For
                                            // example, with stations at 8 km and 20 km and no
                                            // delivery zone, the 15 km tier is skipped and
                                            // LESS_THAN_25KM lists both. With a delivery zone,
                                            // LESS_THAN_15KM lists only the 8 km one.
                                            displayStationsLessThan15Km && nearbyStationLess15km.isNotEmpty() ->
                                                NearbyStationState(
                                                    type = NearbyStationState.NearbyStationStateType.LESS_THAN_15KM,
                                                    isDeliveryPossible = isUserFullyCompatibleForDelivery,
                                                    parkingList = nearbyStationLess15km,
                                                )

                                            nearbyStationLess25km.isNotEmpty() ->
                                                NearbyStationState(
                                                    NearbyStationState.NearbyStationStateType.LESS_THAN_25KM,
                                                    isDeliveryPossible = isUserFullyCompatibleForDelivery,
                                                    parkingList = nearbyStationLess25km,
                                                )

                                            nearbyStationLess300km.isNotEmpty() ->
                                                NearbyStationState(
                                                    NearbyStationState.NearbyStationStateType.LESS_THAN_300KM,
                                                    isDeliveryPossible = isUserFullyCompatibleForDelivery,
                                                    parkingList = nearbyStationLess300km,
                                                )

                                            else -> NearbyStationState(NearbyStationState.NearbyStationStateType.NONE)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        // Set on every call, including when nothing was recomputed.
        dataProvider.searchManager.currentStep = SearchManager.Step.LOCATION_SELECTION

        // refresh the view
        val viewProxy = view as ChooseLocationViewProxy
        // Both texts need the provider presenter's context, which must not be null here.
        val title =
            dataProvider.searchManager.getLocationName(
                (dataProvider.presenter as BasePresenter<*, *>).context!!,
                dataProvider.searchManager.searchLocation,
            )
        val subtitle =
            dataProvider.searchManager.getDatesSubtitle(
                (dataProvider.presenter as BasePresenter<*, *>).context!!,
            )
        viewProxy.binding.matToolbar.title = title
        viewProxy.binding.matToolbar.subtitle = subtitle
        // The list order is: an optional delivery item, the nearby-station header, up to three
        // nearby stations, then the country station header.
        viewProxy.adapter.submitList(
            arrayListOf<ChooseLocationAdapterItem>().apply {
                deliveryOptionState
                    .let {
                        it as? DeliveryOptionState.Available
                    }.let { deliveryState ->
                        val searchDates = dataProvider.searchManager.searchDates
                        // The delivery item appears only for an Available state with search dates
                        // present; otherwise nothing is added.
                        if (deliveryState != null && searchDates != null) {
                            // Only the date-compatible option is emphasized.
                            val isEmphasizedOption = deliveryState is DeliveryOptionState.Available.DateCompatible

                            ChooseLocationAdapterItem.DeliveredOptionItem(
                                title =
                                when (deliveryState) {
                                    is DeliveryOptionState.Available.DateCompatible ->
                                        context!!.getString(
                                            R.string.chooseloc_space_deliv_item_title_c,
                                        )

                                    is DeliveryOptionState.Available.TooShortNotice ->
                                        context!!.getString(
                                            R.string.chooseloc_space_deliv_item_title_a,
                                        )

                                    is DeliveryOptionState.Available.DatesIncompatible -> {
                                        // The title names both dates when both fail, the start
                                        // date when only it fails, and otherwise the end date.
                                        val startDate: DateTime = searchDates.startDate
                                        val endDate: DateTime = searchDates.endDate
                                        val isStartDateOK = deliveryState.isStartDateOK
                                        val isEndDateOK = deliveryState.isEndDateOK
                                        when {
                                            // both dates incompatible
                                            !isStartDateOK && !isEndDateOK ->
                                                context!!.getString(
                                                    R.string.chooseloc_space_deliv_item_title_b,
                                                    DateUtil.formatDate(startDate, context!!),
                                                    DateUtil.formatDate(endDate, context!!),
                                                )

                                            // only the start date incompatible
                                            !isStartDateOK ->
                                                context!!.getString(
                                                    R.string.chooseloc_space_deliv_item_title_e,
                                                    DateUtil.formatDate(startDate, context!!),
                                                )

                                            else ->
                                                context!!.getString(
                                                    R.string.chooseloc_space_deliv_item_title_d,
                                                    DateUtil.formatDate(endDate, context!!),
                                                )
                                        }
                                    }
                                },
                                desc =
                                when (deliveryState) {
                                    is DeliveryOptionState.Available.TooShortNotice -> {
                                        // The earliest allowed start is now plus the rule's delay,
                                        // and the text shows the whole days from the requested
                                        // start to it, plus one. With now at day 0 10:00, a 172800
                                        // s delay and a start of day 1 10:00, Period gives 1 day
                                        // and the text shows 2.
                                        val closestBreakDate = DateTime().plusSeconds(deliveryState.deliveryHourRule.delay.seconds)
                                        val daysToShort = Period(searchDates.startDate, closestBreakDate, PeriodType.days())

                                        context!!.getString(
                                            R.string.chooseloc_space_deliv_item_desc_dates_short,
                                            daysToShort.days + 1,
                                        )
                                    }

                                    is DeliveryOptionState.Available.DatesIncompatible -> {
                                        // Opening hours may be null, and each from/to is converted
                                        // and passed to DateUtil.formatDate even when null.
                                        val startDateRule = deliveryState.openingHourForStart
                                        val endDateRule = deliveryState.openingHourForEnd
                                        val isStartDateOK = deliveryState.isStartDateOK
                                        val isEndDateOK = deliveryState.isEndDateOK
                                        when {
                                            // both dates incompatible
                                            !isStartDateOK && !isEndDateOK ->
                                                context!!.getString(
                                                    R.string.chooseloc_space_deliv_item_desc_b,
                                                    DateUtil.formatDate(startDateRule?.from?.toDateTime(), context!!),
                                                    DateUtil.formatDate(startDateRule?.to?.toDateTime(), context!!),
                                                    DateUtil.formatDate(endDateRule?.from?.toDateTime(), context!!),
                                                    DateUtil.formatDate(endDateRule?.to?.toDateTime(), context!!),
                                                )

                                            // only the start date incompatible
                                            !isStartDateOK ->
                                                context!!.getString(
                                                    R.string.chooseloc_space_deliv_item_desc_e,
                                                    DateUtil.formatDate(startDateRule?.from?.toDateTime(), context!!),
                                                    DateUtil.formatDate(startDateRule?.to?.toDateTime(), context!!),
                                                )

                                            else ->
                                                context!!.getString(
                                                    R.string.chooseloc_space_deliv_item_desc_c,
                                                    DateUtil.formatDate(endDateRule?.from?.toDateTime(), context!!),
                                                    DateUtil.formatDate(endDateRule?.to?.toDateTime(), context!!),
                                                )
                                        }
                                    }

                                    is DeliveryOptionState.Available.DateCompatible ->
                                        context!!.getString(
                                            R.string.chooseloc_space_deliv_item_desc_a,
                                        )
                                },
                                distance =
                                deliveryState
                                    .takeIf {
                                        // The minutes line appears only when the rule has a delay;
                                        // for example, 5400 s gives 90 minutes next to the zone
                                        // name.
                                        it.deliveryHourRule.hasDelay
                                    }?.let {
                                        (it.deliveryHourRule.delay.seconds / 60.0).roundToInt().let { minutes ->
                                            context!!.getString(
                                                R.string.chooseloc_minutes,
                                                it.deliveryZoneWrapper.name,
                                                minutes,
                                            )
                                        }
                                    },
                                isEmphasizedOption = isEmphasizedOption,
                            )
                        } else {
                            null
                        }
                    }?.let(::add)

                // The header title depends on the tier. Within 15 km, it also depends on whether
                // delivery is available.
                Pair(
                    when (nearbyStationState.type) {
                        NearbyStationState.NearbyStationStateType.NONE -> R.string.chooseloc_close_station_header_title
                        NearbyStationState.NearbyStationStateType.LESS_THAN_15KM -> {
                            if (nearbyStationState.isDeliveryPossible) {
                                R.string.chooseloc_close_station_less_than_15km_compatible_header_title_c
                            } else {
                                R.string.chooseloc_close_station_less_than_15km_header_title
                            }
                        }

                        NearbyStationState.NearbyStationStateType.LESS_THAN_25KM -> R.string.chooseloc_close_station_less_than_25km_header_title
                        NearbyStationState.NearbyStationStateType.LESS_THAN_300KM -> R.string.chooseloc_close_station_less_than_300km_header_title
                    },
                    when (nearbyStationState.type) {
                        // 0 stands for no subtitle; only the 300 km tier carries a warning.
                        NearbyStationState.NearbyStationStateType.NONE,
                        NearbyStationState.NearbyStationStateType.LESS_THAN_15KM,
                        NearbyStationState.NearbyStationStateType.LESS_THAN_25KM,
                        -> 0

                        NearbyStationState.NearbyStationStateType.LESS_THAN_300KM -> R.string.chooseloc_close_station_warning
                    },
                ).let { (title, warning) ->
                    ChooseLocationAdapterItem.NearbyStationHeader(
                        titleStringRes = title,
                        subtitleStringRes = warning,
                    )
                }.let(::add)

                // At most three stations are listed, nearest first; NONE has an empty list and
                // adds none.
                nearbyStationState.parkingList
                    .take(3)
                    .forEach {
                        add(ChooseLocationAdapterItem.NearbyStation(it))
                    }

                (
                    countries
                        .mapNotNull { country ->
                            ChooseLocationAdapterItem.CountryStation(
                                countryCode = country.countryCode,
                                countryName = country.countryName,
                                selected = country.countryCode == selectedCountryCode,
                            ).takeIf {
                                getParkingsForCountry(country.countryCode).isNotEmpty()
                            }
                        }
                ).let {
                    ChooseLocationAdapterItem.StationHeader(
                        countries = it,
                    )
                }.let(::add)
            },
        )
    }

    /**
     * The tap interceptor is visible only while loading and gone otherwise, alongside the base
     * loading indicator.
     */
    override fun setLoading(isLoading: Boolean) {
        showLoading(isLoading)
        (view as ChooseLocationViewProxy).binding.tapInterceptor.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Result of the delivery check in refreshAll: either no zone applies, or one of three
     * Available outcomes that each carry the zone and its delivery hour rule.
     */
    sealed class DeliveryOptionState {
        data object NoDeliveryZone : DeliveryOptionState()

        sealed class Available : DeliveryOptionState() {
            abstract val deliveryHourRule: Init.DeliveryHourRule

            abstract val deliveryZoneWrapper: DeliveryZoneWrapper

            /**
             * Built from BeforeLowestBound: the start is sooner than the rule's delay allows.
             */
            data class TooShortNotice(
                override val deliveryZoneWrapper: DeliveryZoneWrapper,
                override val deliveryHourRule: Init.DeliveryHourRule,
            ) : Available()

            /**
             * Built from a Compatible state, or for any outcome when the user is exempt from
             * delivery rules.
             */
            data class DateCompatible(
                override val deliveryZoneWrapper: DeliveryZoneWrapper,
                override val deliveryHourRule: Init.DeliveryHourRule,
            ) : Available()

            /**
             * Carries which of the two dates passed and the opening hours for each, which may be
             * null and are formatted into the description.
             */
            data class DatesIncompatible(
                val isStartDateOK: Boolean,
                val isEndDateOK: Boolean,
                override val deliveryZoneWrapper: DeliveryZoneWrapper,
                override val deliveryHourRule: Init.DeliveryHourRule,
                val openingHourForStart: Init.DeliveryHour?,
                val openingHourForEnd: Init.DeliveryHour?,
            ) : Available()
        }
    }

    /**
     * Defaults give no delivery and an empty list, which is how every NONE state is built.
     */
    data class NearbyStationState(
        val type: NearbyStationStateType,
        val isDeliveryPossible: Boolean = false,
        val parkingList: List<Parking> = listOf(),
    ) {
        /**
         * Declaration order is not used; the tier is chosen explicitly in refreshAll.
         */
        enum class NearbyStationStateType {
            LESS_THAN_15KM,
            LESS_THAN_25KM,
            LESS_THAN_300KM,
            NONE,
        }
    }
}
