/*
 * Drives a bottom sheet where the user picks a booking location, either by typing a query or from
 * a default menu. Typed text goes into queryFlow, which is debounced and then sent, with up to two
 * matching stations, to the provider's autocomplete helper. Short or empty queries cancel that
 * search and show the menu instead: current position, home address, latest booking locations and
 * search history. The init block sets up autocomplete and loads the latest bookings, and onCreate
 * checks the device location after a delay. lastLocation is shared state, written by checkLocation
 * callbacks and read when showResults formats station distances.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.model.server.status

import android.location.Address
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.defaultCountryCode
import com.briraren.app.core.util.distanceTo
import com.briraren.app.core.util.requestCurrentLocation
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.localisationactivation.LocalisationActivationFragment
import com.briraren.app.ui.presentation.screens.searchlocation.AddressDeliveryStatus
import com.briraren.app.ui.presentation.screens.searchlocation.AutocompleteResultWrapper
import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.util.VirtuoEmphasizeText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "booking header location modal")
class BookingHeaderLocationModalPresenter(
    provider: BookingHeaderLocationModalDataProvider,
    view: BookingHeaderLocationModalViewProxy,
    // Needed to dismiss the bottom sheet dialog
    private val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<BookingHeaderLocationModalDataProvider, BookingHeaderLocationModalDef.IView>(provider, view),
    BookingHeaderLocationModalDef.IPresenter {

    /**
     * Every coroutine in this presenter is launched in this scope, and it is also exposed as
     * coroutineScope, so all work stops when the owning lifecycle ends.
     */
    private val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Fetched lazily from the Koin scope "environmentScope", which is created if missing, the
     * first time analytics are logged.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    private val permissionHelper: PermissionHelper by inject()

    /**
     * Set on each successful location fix and cleared when permission is missing, fetching fails
     * or location is disabled; showResults then falls back to the geolocation manager's cached
     * location.
     */
    private var lastLocation: Location? = null
    /**
     * Holds null or the raw typed text; as a StateFlow it drops a value equal to the current one,
     * so the collector does not search the same text twice in a row.
     */
    val queryFlow = MutableStateFlow<String?>(null)

    init {
        // Set google api for address auto complete helper
        provider.addressAutocompleteHelper.initialize(context!!, context!!.getString(R.string.google_autocomplete_maps_key))

        // Collected on the main dispatcher; debounce(750) means only text left unchanged for 750
        // ms reaches the collector.
        lifecycleScope.launch(Dispatchers.Main) {
            queryFlow
                .debounce(750)
                .collect { query ->
                    val validQuery = query
                        ?.trim()
                        ?.takeIf { it.length >= 3 }
                    if (validQuery != null) {
                        // Both the query and each station name are normalized the same way, so the
                        // contains check compares like with like.
                        val emphasizedQuery = VirtuoEmphasizeText.normalize(validQuery)

                        // Stations whose name matches the query
                        val stations = provider.locations.getAllParkings()
                            .filter { VirtuoEmphasizeText.normalize(it.name).contains(emphasizedQuery, ignoreCase = true) }
                            .take(2)

                        // The same station list goes to both the success and the error observer,
                        // so stations can still be shown when the address search fails.
                        provider.addressAutocompleteHelper.search(
                            lifecycleScope,
                            validQuery,
                            AutocompleteObservable(provider, stations),
                            AutocompleteObservableError(provider, validQuery, stations),
                            true
                        )
                    } else {
                        // Cancelling the running search stops a late autocomplete result from
                        // replacing the default menu.
                        provider.addressAutocompleteHelper.searchJob?.cancel()
                        showResults(null)
                    }
                }
        }

        // Resolve the default country code when geolocation has none
        if (provider.geolocationManager.country == null) {
            context!!.defaultCountryCode()
        }

        // Load latest bookings
        val userManager = provider.userManager
        // Logged-out users get an empty set, which refreshLatestBookings ignores, so no extra
        // rebuild happens.
        if (!userManager.isLoggedIn()) {
            refreshLatestBookings(emptySet())
        } else {
            val cachedLatestBookingLocation = provider.cachedLatestBookingLocation

            // A previously computed set on the provider is reused instead of filtering the
            // bookings again.
            if (cachedLatestBookingLocation != null) {
                refreshLatestBookings(
                    provider.cachedLatestBookingLocation
                        ?: throw UninitializedPropertyAccessException("cachedLatestBookingLocation")
                )
            } else {
                val bookings = provider.bookings
                // The current booking is appended only when it is non-null.
                val allBookings = bookings.pastBookings + listOfNotNull(bookings.currentBooking)

                // Cancelled and unconfirmed bookings are dropped, and the rest are sorted by
                // start date, newest first.
                val bookingLocations = allBookings.filterNot { it.isCanceled() || it.isUnconfirmed() }.sortedByDescending { it.startDate }

                val latestLocations = provider.toBookingLocations(bookingLocations)
                val bookingLocationDistinct = BookingHeaderLocationModalDataProvider.distinctLocations(latestLocations)

                // Only when at least three distinct locations exist is the set cached and shown at
                // once. With, for example, two, the full list is handed to retrieveLatestBookings
                // in a coroutine.
                if (bookingLocationDistinct.size >= 3) {
                    provider.cachedLatestBookingLocation = bookingLocationDistinct.toSet()
                    refreshLatestBookings(
                        provider.cachedLatestBookingLocation
                            ?: throw UninitializedPropertyAccessException("cachedLatestBookingLocation")
                    )
                } else {
                    lifecycleScope.launch(Dispatchers.Main) { provider.retrieveLatestBookings(latestLocations) }
                }
            }
        }

        // User address part
        userManager.currentUser?.let {
            // A user object is used only while the user manager reports a login.
            if (userManager.isLoggedIn()) it else null
        }?.let { user ->
            val userFirstName = user.firstName?.takeUnless { it.isBlank() }
            val userLastName = user.lastName?.takeUnless { it.isBlank() }
            val userEmail = user.email?.takeUnless { it.isBlank() }

            // The home address is requested only when first name, last name and email are all
            // present and not blank.
            if (userFirstName != null && userLastName != null && userEmail != null) {
                listOfNotNull(userFirstName, userLastName, userEmail).joinToString(" ").takeUnless { it.isBlank() }
                    ?.let {
                        // Update search address
                        lifecycleScope.launch(Dispatchers.Main) { provider.retrieveUserHomeAddress(it, userLastName, userEmail, userFirstName) }
                    }
            }
        }

        // Shows the default menu right away, before any query or async loading finishes.
        showResults(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After 600 ms the location is refreshed with shouldFetchAddress false, so the location is
        // stored but no address is looked up and no permission screen opens.
        lifecycleScope.launch(Dispatchers.Main) {
            // Check for location 0.6 sec after creation
            delay(600)
            checkLocation(false)
        }
    }

    override val coroutineScope: CoroutineScope get() = lifecycleScope

    /**
     * Refresh current position
     *
     * @param shouldFetchAddress
     */
    fun checkLocation(shouldFetchAddress: Boolean) {
        // Without permission the loading overlay is hidden and lastLocation cleared. The
        // permission screen opens only when the caller asked for an address.
        if (!permissionHelper.hasLocationPermission(activity)) {
            setTapInterceptorVisible(false)
            lastLocation = null
            if (shouldFetchAddress) {
                navigateTo(NavigationUtil.createLocationPermissionFragment(), false, true)
            }
            return
        }

        // Stores the fix both in the geolocation manager and in lastLocation; only when
        // shouldFetchAddress is true is the position turned into an address through the provider.
        val onNewLocation: (Location) -> Unit = { location: Location ->
            val provider = dataProvider as BookingHeaderLocationModalDataProvider
            provider.geolocationManager.setLocation(location)
            lastLocation = location

            if (shouldFetchAddress) {
                val latLngLocation = location.toLatLng()
                lifecycleScope.launch(Dispatchers.Main) { provider.fetchAddressFromPosition(latLngLocation) }
            }
        }

        // A fetch error and a disabled location are handled the same way: hide the overlay and
        // forget the last fix.
        val onLocationFetchError: (Exception) -> Unit = {
            setTapInterceptorVisible(false)
            lastLocation = null
        }

        val onLocationDisabled = {
            setTapInterceptorVisible(false)
            lastLocation = null
        }

        // Unlike the other failure callbacks, this one leaves lastLocation unchanged and opens the
        // location activation screen.
        val onMissingPermission = {
            setTapInterceptorVisible(false)
            navigateTo(LocalisationActivationFragment(), false, true)
        }

        // Uses activity!!, so calling this while detached from an activity throws.
        requestCurrentLocation(
            LocationServices.getFusedLocationProviderClient(context),
            activity!!,
            onNewLocation,
            onLocationFetchError,
            onLocationDisabled,
            onMissingPermission
        )
    }

    /**
     * Store the chosen address and return to the calendar
     *
     * @param address
     * @param searchAddressType
     */
    fun selectAddress(address: DeliveryAddress?, searchAddressType: SearchManager.SearchLocation.SearchAddressType) {
        // A null address does nothing: nothing is stored and the sheet stays open.
        if (address == null) return
        val provider = dataProvider as BookingHeaderLocationModalDataProvider

        // The choice is stored before the dismissal is scheduled.
        provider.onSearchLocationSelected(SearchManager.SearchLocation.SelectedAddress(address, searchAddressType))
        returnToCalendar()
    }

    /**
     * Return to calendar
     *
     */
    fun returnToCalendar() {
        // The keyboard is hidden at once, while the sheet is dismissed 300 ms later in a
        // coroutine.
        AndroidUtil.hideKeyboard(activity)

        lifecycleScope.launch(Dispatchers.Main) {
            // Let user see map before dismiss
            delay(300)
            bottomSheet.dismiss()
        }
    }

    /**
     * Select current location address
     *
     * @param position
     * @param address
     */
    fun selectCurrentPosition(position: LatLng, address: Address?) {
        // The overlay is hidden first, so it disappears even when address is null and nothing gets
        // selected.
        setTapInterceptorVisible(false)
        val deliveryAddress = address?.let {
            // The tapped position's coordinates replace those of the Address.
            address.toDeliveryAddress().copy(latitude = position.latitude, longitude = position.longitude)
        }

        deliveryAddress?.let {
            // An address without street, city and zip is reported to Crashlytics but is still
            // selected.
            if (deliveryAddress.hasStreetCityAndZip().not()) {
                CrashlyticsUtil.logException(Exception("Address($deliveryAddress) is not complete enough"))
            }
        }

        selectAddress(deliveryAddress, SearchManager.SearchLocation.SearchAddressType.MyPosition)
    }

    /**
     * Build the result list: autocomplete results when a wrapper is given, else the default menu
     *
     * @param wrapper
     */
    fun showResults(wrapper: AutocompleteResultWrapper?) {
        // The list is rebuilt from scratch on every call and then replaces the adapter's whole
        // content.
        val items = mutableListOf<SearchLocationAdapterItem>()

        (view as BookingHeaderLocationModalViewProxy)
            .binding
            .poweredByGoogle
            .setVisibility(if (wrapper != null) View.VISIBLE else View.GONE)

        // Search mode order: matching stations, an in-zone delivery suggestion, then either a
        // no-result header or the nearby addresses.
        if (wrapper != null) {
            // Result count and delivery status are logged every time search results are shown.
            analyticsManager.logAutocompleteResultCount(wrapper.predictionResults.size)
            wrapper.addressDeliveryStatus?.let { analyticsManager.logAddressDeliveryStatus(it) }

            // Add station result if any
            if (wrapper.stations.isNotEmpty()) {
                items.add(SearchLocationAdapterItem.SectionHeader(R.string.SEARCH_STATIONS_RESULT))
                wrapper.stations.forEach {
                    items.add(SearchLocationAdapterItem.StationResult(it, false))
                }
            }

            // Add delivery if any
            wrapper.suggestedDeliveryAddress?.let {
                // A suggested delivery address is left out unless its status is INSIDE_ZONE.
                if (wrapper.addressDeliveryStatus == AddressDeliveryStatus.INSIDE_ZONE) {
                    items.add(SearchLocationAdapterItem.SectionHeader(R.string.SEARCH_DELIVERED_SUGGESTION_SECTION))
                    items.add(SearchLocationAdapterItem.Delivered(it, SearchLocationAdapterItem.AddressType.Suggestion))
                }
            }

            // With no predictions, an analytics event is logged and only a header is added, with
            // no rows under it.
            if (wrapper.predictionResults.isEmpty()) {
                // No address found
                analyticsManager.logEvent(AnalyticsEvent("booking_no_address_found"))
                items.add(SearchLocationAdapterItem.SectionHeader(R.string.SEARCH_ADDRESS_INPUT_NO_ADDRESS_FOUND))
            } else {
                // Google found some addresses
                items.add(SearchLocationAdapterItem.SectionHeader(R.string.SEARCH_LOCATION_NEARBY_ADDRESSES))
                wrapper
                    .predictionResults
                    .map { SearchLocationAdapterItem.SearchResult(it, wrapper.searchQuery) }
                    .also {
                        items.addAll(it)
                    }
            }
        } else {
            // Nothing to search yet, show the default menu
            items.add(SearchLocationAdapterItem.MyPosition)

            val provider = dataProvider as BookingHeaderLocationModalDataProvider

            // The home address appears only once the provider has a selectedAddress.
            provider.selectedAddress?.let {
                items.add(SearchLocationAdapterItem.Delivered(it, SearchLocationAdapterItem.AddressType.HomeAddress))
            }

            // Add latest bookings
            provider.cachedLatestBookingLocation
                ?.toList()
                .orEmpty()
                .let { bookingLocations ->
                    if (bookingLocations.isNotEmpty()) {
                        // Add latest booking section by default
                        items.add(SearchLocationAdapterItem.SectionHeader(R.string.SEARCH_LATEST_BOOKINGS_SECTION_HEADER))

                        // Only the first three entries of the cached set are shown; toSet keeps
                        // insertion order, so a set of five built from the sorted bookings shows
                        // its first three.
                        bookingLocations.take(3).forEach { adapterItem ->
                            // Set the distance text of stations from the user's location
                            if (adapterItem is BookingLocation.Station) {
                                val parking = adapterItem.parking

                                // A distance is shown only with location permission and a known
                                // location; otherwise the text is null.
                                val time = if (permissionHelper.hasLocationPermission(activity)) {
                                    val position = adapterItem.parking.getPosition()

                                    val location = lastLocation
                                        ?: (provider.geolocationManager.locationFlow.value as? GeolocationManager.CachedLocation.Filled)?.location

                                    if (location != null) {
                                        // toInt truncates the distance, so 1234.9 becomes 1234
                                        // before it is formatted.
                                        val distance = location.toLatLng().distanceTo(position)
                                        // Without a country from geolocation, the context's
                                        // default country code is used for the format.
                                        val countryCode = provider.geolocationManager.country
                                            ?: context!!.defaultCountryCode()
                                        MileageUtil.formatMileageWithCountryCode(
                                            distance.toInt(),
                                            countryCode,
                                            provider.configurationLoader.countries,
                                            context!!
                                        )
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }

                                // The text is written onto the parking object itself, so anything
                                // else that holds the same object sees it too.
                                parking.displayableDistanceToMe = time
                            }
                            items.add(SearchLocationAdapterItem.LatestBookingLocation(adapterItem))
                        }
                    }
                }

            // Add search history
            val history = provider.loadSearchHistory()

            if (history.isNotEmpty()) {
                items.add(SearchLocationAdapterItem.SectionHeader(R.string.SEARCH_LOCATION_ADDRESS_HISTORY_TITLE))

                // Up to three history entries are read, but stations whose id no longer resolves
                // are skipped, so fewer than three rows can appear.
                history.take(3).forEach { element ->
                    when (element) {
                        is SearchHistory.AddressResult ->
                            items.add(SearchLocationAdapterItem.LatestSearchLocation(element.deliveryAddress))

                        is SearchHistory.DeliverySuggestionResult ->
                            items.add(
                                SearchLocationAdapterItem.Delivered(
                                    element.deliveryAddress,
                                    SearchLocationAdapterItem.AddressType.SuggestionInHistory
                                )
                            )

                        is SearchHistory.StationResult -> {
                            provider.locations.findParking(element.locationId)?.let { station ->
                                items.add(SearchLocationAdapterItem.StationResult(station, true))
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

        (view as BookingHeaderLocationModalViewProxy).let { viewProxy ->
            viewProxy.adapter.submitList(items) { viewProxy.binding.recyclerView.scrollToPosition(0) }
        }
    }

    /**
     * Display or not small tap interceptor
     *
     * @param visible
     */
    fun setTapInterceptorVisible(visible: Boolean) {
        // The loading state and the tap interceptor are always switched together.
        setLoading(visible)
        (view as BookingHeaderLocationModalViewProxy).binding.tapInterceptor.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Refresh the results when there are latest booking locations
     *
     * @param latestBookingLocation
     */
    fun refreshLatestBookings(latestBookingLocation: Set<BookingLocation>) {
        // An empty set leaves the list unchanged; any other set rebuilds the default menu.
        if (latestBookingLocation.isNotEmpty()) { showResults(null) }
    }
}
