/*
 * Drives the address search screen. Typed text goes through a debounced flow that searches
 * matching stations and Google autocomplete, while an empty or too-short query falls back to a
 * default list: my position, home address, recent booking locations and search history.
 * Initialization sets up the autocomplete helper and starts collecting queryFlow. It then fills
 * the latest booking locations, either locally or through retrieveLatestBookings, starts the home
 * address lookup and renders. showSearchResults builds the adapter list from a result wrapper or,
 * when given null, from the provider's cached data. Selections go to the data provider through
 * selectAddress, and lastLocation, set by checkLocation, feeds the booking distances.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import android.location.Address
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.distanceInMeters
import com.briraren.app.core.util.requestCurrentLocation
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.localisationactivation.LocalisationActivationFragment
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationFragment
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Fragment
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.util.Locale

/**
 * The FlowPreview opt-in covers the debounce operator applied to queryFlow in init.
 */
@OptIn(FlowPreview::class)
@AnalyticsLoggerAnnotation("enter address screen")
class SearchLocationPresenter(
    dataProvider: SearchLocationDataProvider,
    view: SearchLocationViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) :
    BasePresenter<SearchLocationDataProvider, SearchLocationViewProxy>(dataProvider, view),
    SearchLocationDef.IPresenter {

    /** The data provider's analytics manager, used by the view proxy's tap handlers. */
    @get:JvmName("analyticsManagerOfProvider")
    val analyticsManager get() = dataProvider.analyticsManager

    /* region Private variables */
    private var lastLocation: Location? = null
    /**
     * Becomes true the first time a trimmed query of three or more characters reaches the search.
     */
    private var hasQuery = false

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope
    /**
     * Resolves AnalyticsManager from the Koin scope "environmentScope" on first access, creating
     * that scope if needed; getAnalyticsManager returns this cached instance, separately from the
     * provider's analyticsManager property.
     */
    private val analyticsLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Resolved lazily, with synchronized initialization, on the first permission check in
     * checkLocation or showSearchResults.
     */
    private val permissionHelperLazy = inject<PermissionHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Sent as the "isNative" extra of the back event.
     */
    var isNative = true

    /**
     * Holds the search field text and starts as null; the init collector reacts only to the value
     * held after a 750 ms pause.
     */
    val queryFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /* endregion */
    /* region Presentation / Navigation actions */
    override fun isSyveFenVerifyPictures(): Boolean {
            // The back event is logged on every call, before the type check.
            getAnalyticsManager().trackEvent(
                AnalyticsEvent(
                    "booking_back_add_address_screen",
                    firebaseExtra = bundleOf("isNative" to isNative)
                )
            )
            // True only when this instance is the SyveFenVerifyPicturesPresenter subtype.
            return this is SyveFenVerifyPicturesPresenter
        }

    /* endregion */
    /* region Android component lifecycle */
    init {
        // The helper gets the Maps key here, before the collector below can call search on it.
        dataProvider.addressAutocompleteHelper.initialize(
            context,
            context.getString(R.string.google_autocomplete_maps_key)
        )
        coroutineScope.launch(Dispatchers.Main) {
            // Emissions of "par", "pari" and "paris" less than 750 ms apart yield a single
            // collection of "paris"; the initial null is also collected and leads to refreshData.
            queryFlow.debounce(750L).collect { query ->
                with(dataProvider) {
                    // Trimmed text shorter than three characters becomes null, so " pa " is
                    // treated like an empty field.
                    val query = query?.trim()?.takeIf { it.length >= 3 }

                    if (query != null) {
                        hasQuery = true

                        // Only with the station suggestion feature on: at most two non-hidden
                        // parkings whose names match, handed to both the success and the error
                        // action.
                        val suggestedStations =
                            if (featureManager.isEnabled(Feature.SearchStationsSuggestion)) {
                                // The query and each parking name both go through
                                // normalizeForSearch, and contains also ignores case.
                                val searchQueryFiltered = VirtuoEmphasizeText.normalizeForSearch(query)
                                // find matching stations, take at most 2
                                locations.getAllParkings()
                                    .filter { !it.isHidden }
                                    .filter {
                                        VirtuoEmphasizeText.normalizeForSearch(it.name)
                                            .contains(searchQueryFiltered, ignoreCase = true)
                                    }
                                    .take(2)
                            } else {
                                listOf()
                            }

                        // The search runs in the presenter's lifecycle scope; the error action
                        // also receives the query.
                        addressAutocompleteHelper.search(
                            coroutineScope,
                            query,
                            AutocompleteSuccessAction(this, suggestedStations),
                            AutocompleteErrorAction(this, suggestedStations, query),
                            true
                        )
                    } else {
                        // Cancelling the running autocomplete job keeps a pending search from
                        // delivering results after the default list is rendered.
                        addressAutocompleteHelper.searchJob?.cancel()
                        refreshData()
                    }
                }
            }
        }

        with(dataProvider) {
            getCurrentCity()
            // Latest bookings come from one of three sources: an empty set for guests, the cached
            // set if present, or the local bookings.
            if (!userManager.isLoggedIn()) {
                // non logged in users won't see old bookings
                showLatestBookings(emptySet())
            } else if (cachedLatestBookingLocation != null) {
                // reuse the booking locations found before
                showLatestBookings(cachedLatestBookingLocation!!)
            } else {
                // Past bookings minus the selected one, without canceled or unconfirmed ones,
                // sorted newest first by reversing BookingDateComparator, then converted to
                // booking locations.
                val bookingLocations = with(bookings)
                {
                    (pastBookings - listOfNotNull(selectedBooking)).filter {
                        !it.isCanceled() && !it.isUnconfirmed()
                    }.let { SearchLocationDataProvider.toBookingLocations(dataProvider, it.sortedWith(BookingDateComparator().reversed())) }
                }
                val distinctLocations = SearchLocationDataProvider.distinctBookingLocations(bookingLocations)
                // Three distinct locations fill the three booking rows shown by showSearchResults;
                // with two, for example, the remote retrieval runs with the local list.
                if (distinctLocations.size >= 3) {
                    // enough bookings were found locally
                    cachedLatestBookingLocation = distinctLocations.toSet()
                    // Caching the set makes a later init with the same provider take the cached
                    // branch above.
                    showLatestBookings(cachedLatestBookingLocation!!)
                } else {
                    coroutineScope.launch(Dispatchers.Main) {
                        retrieveLatestBookings(bookingLocations)
                    }
                }
            }


        }
        // The home address lookup runs only for a logged-in user whose address, zip code and
        // country are all non-blank; any blank field ends the let block.
        dataProvider.userManager.user
            ?.takeIf { dataProvider.userManager.isLoggedIn() }
            ?.let { user ->
                val address = user.address.takeIf { !it.isNullOrBlank() } ?: return@let
                val zipCode = user.zipCode.takeIf { !it.isNullOrBlank() } ?: return@let
                val country = user.country.takeIf { !it.isNullOrBlank() } ?: return@let
                // Address "1 Main St", zip "75001" and country "FR" give "1 Main St 75001 FR"; the
                // zip code is passed as city and the country as countryCode.
                val userHomeAddress = listOfNotNull(address, zipCode, country).joinToString(" ")

                if (!userHomeAddress.isBlank()) {
                    coroutineScope.launch(Dispatchers.Main) {
                        dataProvider.retrieveUserHomeAddress(
                            query = userHomeAddress,
                            city = zipCode,
                            countryCode = country,
                            addressName = address
                        )
                    }
                }
            }
        // Renders at once, without waiting for the coroutines launched above.
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard opens for the search field 600 ms after creation, posted on the main
        // looper.
        Handler(Looper.getMainLooper()).postDelayed({
            AndroidUtil.showKeyboard(context, view.binding.searchEditText)
        }, 600)
    }

    /* endregion */

    /* region User action callbacks */
    override fun updateBottomBar(show: Boolean) {
        // shows / hides the navigation
        setNavigationVisible(show)
        (view as SearchLocationViewProxy).binding.tapInterceptor.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Checks if the app has localization permission and tries to fetch the address at the current location.
     */
    fun checkLocation(retrieveAddressAtLastLocation: Boolean) {
        // request user localization to show its position
        if (!permissionHelperLazy.value.hasLocationPermissions(activity)) {
            // Without permission, lastLocation is cleared so booking distances cannot use an old
            // fix.
            updateBottomBar(false)
            lastLocation = null
            // The permission screen opens only when the caller wants an address; Android 12 (S)
            // and later get their own fragment.
            if (retrieveAddressAtLastLocation) {
                addFragment(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        LocalisationAuthorizationAndroid12Fragment.newInstance(fromKey = false)
                    } else {
                        LocalisationAuthorizationFragment.newInstance(fromKey = false)
                    },
                    false
                )
            }
        } else {
            // The lambdas are, in order, the location result, two failure callbacks handled alike
            // and the location-off case.
            requestCurrentLocation(
                LocationServices.getFusedLocationProviderClient(context),
                activity,
                { location ->
                    (dataProvider as SearchLocationDataProvider).geolocationManager.setLocation(location)
                    // Kept for the station distances in showSearchResults; the geolocation manager
                    // also receives it.
                    lastLocation = location
                    if (retrieveAddressAtLastLocation) {
                        val latLng = location.toLatLng()
                        // Reverse geocoding is launched in the lifecycle scope on the main
                        // dispatcher.
                        coroutineScope.launch(Dispatchers.Main) {
                            (dataProvider as SearchLocationDataProvider).fetchAddressFromPosition(latLng)
                        }
                    }
                },
                { _ ->
                    updateBottomBar(false)
                    lastLocation = null
                    if (retrieveAddressAtLastLocation) {
                        // Only logs the class name.
                        VLog.d(VLog.logClassName)
                    }
                },
                {
                    updateBottomBar(false)
                    lastLocation = null
                    if (retrieveAddressAtLastLocation) {
                        VLog.d(VLog.logClassName)
                    }
                },
                {
                    // location OFF
                    updateBottomBar(false)
                    // Location services off: the activation screen opens whatever
                    // retrieveAddressAtLastLocation is, and lastLocation keeps its value.
                    addFragment(LocalisationActivationFragment(), false)
                }
            )
        }
    }

    fun selectAddress(
        address: DeliveryAddress?,
        searchAddressType: SearchAddressType
    ) {
        // A null address, such as one that failed reverse geocoding in selectMyPosition, ends here
        // without notifying the provider or hiding the keyboard.
        if (address == null) {
            return
        }
        VLog.d(VLog.logClassName, "Selected address: ${address.formattedAddress}")
        val provider = dataProvider as SearchLocationDataProvider
        // The address is wrapped with its type, so the provider receives where the selection came
        // from.
        provider.onLocationSelected(
            SearchManager.SearchLocation.SelectedAddress(
                address,
                searchAddressType
            )
        )
        dismissKeyboard(true)
    }

    fun getAnalyticsManager(): AnalyticsManager =
        analyticsLazy.value

    /**
     * Handles the click on "my position".
     */
    fun selectMyPosition(
        myPosition: LatLng,
        retrievedAddress: Address?
    ) {
        // update bottom bar visibility
        updateBottomBar(false)

        // The converted address keeps the geocoded fields but takes the tapped coordinates.
        val address = retrievedAddress?.toDeliveryAddress()
            ?.copy(latitude = myPosition.latitude, longitude = myPosition.longitude)

        if (address != null) {
            VLog.d(VLog.logClassName, "address: $address")
            // Incomplete addresses are still selected and only recorded to Crashlytics as
            // non-fatal exceptions.
            if (!address.hasStreetCityAndZip()) {
                CrashlyticsUtil.recordException(Exception("Address($address) is not complete enough"))
            }
        }

        // A null address reaches selectAddress, which returns without selecting.
        selectAddress(address, SearchAddressType.MyPosition)
    }

    /**
     * The keyboard hides at once; 300 ms later the loading of the selection ends, so the list takes
     * taps again.
     */
    fun dismissKeyboard(delay: Boolean) {
        AndroidUtil.hideKeyboard(activity)
        // The delayed call runs whatever value delay has.
        Handler(Looper.getMainLooper()).postDelayed({
            updateBottomBar(false)
        }, 300)
    }


    /**
     * The set is not rendered here: showSearchResults reads cachedLatestBookingLocation. An empty
     * set triggers no refresh.
     */
    fun showLatestBookings(bookingLocations: Set<BookingLocation>) {
        if (bookingLocations.isNotEmpty()) {
            refreshData()
        }
    }

    /**
     * A null wrapper builds the default list; a non-null one builds stations, then the delivered
     * suggestion, then predictions.
     */
    fun showSearchResults(resultList: SearchLocationDataProvider.AutocompleteResultWrapper?) {

        val results = mutableListOf<SearchLocationAdapterItem>()
        val viewProxy = view
        // The "powered by Google" label is visible only for search results.
        viewProxy.binding.poweredByGoogle.visibility =
            if (resultList != null) View.VISIBLE else View.GONE
        if (resultList != null) {

            getAnalyticsManager().trackEvent(
                AnalyticsEvent(
                    "booking_address_found",
                    firebaseExtra = bundleOf("result_count" to resultList.predictionResults.size)
                )
            )
            // Locale.US keeps the lowercased status name independent of the device language.
            resultList.addressDeliveryStatus?.let {
                getAnalyticsManager().trackEvent(
                    AnalyticsEvent(
                        "booking_geocode_response", firebaseExtra = bundleOf(
                            "address_delivery_status" to it.name.lowercase(Locale.US)
                        )
                    )
                )
            }

            resultList.stations.takeIf { it.isNotEmpty() }?.let {
                results.add(SearchLocationAdapterItem.SectionHeader(R.string.search_location_stations_section_title))
                // Each station is cast to Parking and shown as not coming from history.
                results.addAll(it.map { SearchLocationAdapterItem.StationResult(it as Parking, false) })
            }

            // The suggested delivery address appears only when the status is INSIDE_ZONE.
            resultList.suggestedDeliveryAddress?.takeIf {
                resultList.addressDeliveryStatus == AddressDeliveryStatus.INSIDE_ZONE
            }?.let {
                results.add(SearchLocationAdapterItem.SectionHeader(R.string.search_location_delivered_section_title))
                results.add(
                    SearchLocationAdapterItem.Delivered(
                        it,
                        SearchLocationAdapterItem.AddressType.Suggestion
                    )
                )
            }


            // No predictions still adds a "no results" header, even when stations or a suggestion
            // were added above.
            if (resultList!!.predictionResults.isEmpty()) {
                getAnalyticsManager().trackEvent(
                    AnalyticsEvent(
                        "booking_no_address_found",
                    )
                )
                results.add(
                    SearchLocationAdapterItem.SectionHeader(
                        R.string.search_location_no_results
                    )
                )
            } else {
                results.add(
                    SearchLocationAdapterItem.SectionHeader(
                        R.string.search_location_results_section_title
                    )
                )
                results.addAll(
                    resultList.predictionResults.map {
                        // Each prediction is paired with the wrapper's searchQuery.
                        SearchLocationAdapterItem.SearchResult(
                            it as AutocompletePrediction,
                            resultList.searchQuery
                        )
                    }
                )
            }

        } else {
            // The default list always begins with "my position", followed by the home address once
            // resolved.
            results.add(
                SearchLocationAdapterItem.MyPosition
            )

            with(dataProvider as SearchLocationDataProvider) {
                userHomeAddress?.let {
                    results.add(
                        SearchLocationAdapterItem.Delivered(
                            it,
                            SearchLocationAdapterItem.AddressType.HomeAddress
                        )
                    )
                }


                // At most three cached booking locations are shown; station entries get a distance
                // first.
                val bookings = cachedLatestBookingLocation ?: emptySet()
                if (bookings.isNotEmpty()) {
                    results.add(SearchLocationAdapterItem.SectionHeader(R.string.search_location_bookings_section_title))
                    bookings.take(3).forEach {
                        if (it is BookingLocation.Station) {
                            val parking = it.parking
                            // A distance needs both permission and a location, preferring
                            // lastLocation over the geolocation manager's Filled cache; otherwise
                            // it is null.
                            val distanceToMe =
                                if (permissionHelperLazy.value.hasLocationPermissions(activity)) {
                                    val stationLatLng = it.parking.latLng
                                    val userLocation = lastLocation
                                        ?: (geolocationManager.locationFlow.value as?
                                                GeolocationManager.CachedLocation.Filled)?.location
                                    userLocation?.let { location ->
                                        MileageUtil.formatMileageWithCountryCode(
                                            location.toLatLng().distanceInMeters(stationLatLng),
                                            getCurrentCity(),
                                            configurationLoader.countries,
                                            context
                                        )
                                    }
                                } else null
                            // The distance is written onto the parking object itself, so a null
                            // value clears one computed earlier.
                            parking.displayableDistanceToMe = distanceToMe
                        }
                        results.add(SearchLocationAdapterItem.LatestBookingLocation(it))
                    }
                }

                // Station entries are dropped when the feature is off, before take(3), so up to
                // three other entries can still appear.
                val searchHistory = loadSearchHistory()
                    .filterNot {
                        it is SearchHistory.StationResult &&
                                !featureManager.isEnabled(Feature.SearchStationsSuggestion)
                    }
                if (searchHistory.isNotEmpty()) {
                    results.add(
                        SearchLocationAdapterItem.SectionHeader(
                            R.string.search_location_history_section_title
                        )
                    )
                    searchHistory.take(3).forEach {
                        when (it) {
                            is SearchHistory.AddressResult -> results.add(
                                SearchLocationAdapterItem.LatestSearchLocation(it.deliveryAddress)
                            )

                            is SearchHistory.StationResult -> {
                                // Stations that findParking no longer returns are skipped, so this
                                // section may show fewer than three rows.
                                locations.findParking(it.locationId)?.let { station ->
                                    results.add(
                                        SearchLocationAdapterItem.StationResult(
                                            station,
                                            true
                                        )
                                    )
                                }
                            }

                            is SearchHistory.DeliverySuggestionResult -> {
                                results.add(
                                    SearchLocationAdapterItem.Delivered(
                                        it.deliveryAddress,
                                        SearchLocationAdapterItem.AddressType.SuggestionInHistory
                                    )
                                )
                            }
                        }
                    }
                }
            }


        }
        // The Google logo visibility is updated in the commit callback, after the adapter has
        // taken the new list.
        viewProxy.adapter.submitList(results) {
            viewProxy.updateGoogleLogoVisibility()
        }
    }

    /* endregion */
}
