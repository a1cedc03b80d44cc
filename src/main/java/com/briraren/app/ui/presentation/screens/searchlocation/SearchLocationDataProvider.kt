/*
 * Supplies data and side effects for the location search screen, pulling its managers lazily from
 * Koin user and environment scopes. It reads and writes a short search history in shared
 * preferences as JSON, records selections, reverse-geocodes the user's position, merges server and
 * local recent booking locations, and looks up a home address. Place lookups go through
 * AddressAutocompleteHelper with the action classes as callbacks. Most results flow back through
 * presenter methods such as showLatestBookings or selectMyPosition, so the presenter must be
 * attached before these methods run.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import com.google.android.gms.internal.clearcut.ErrorLogger
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManager.SearchLocation
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.manager.SearchManager.SearchLocation.SelectedAddress
import com.briraren.app.core.manager.SearchManager.SearchLocation.SelectedStation
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.getBookingsWithDefaults
import com.briraren.app.core.util.AddressAutocompleteHelper
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.PlaceUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.getSimOrNetworkCountry
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.presentation.provider.BaseDataProvider
import com.squareup.moshi.Types
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class SearchLocationDataProvider : BaseDataProvider<SearchLocationPresenter>(), SearchLocationDef.IDataProvider {

    private val preferences: VPreference by inject()
    private val jsonParser: JsonParser by inject()
    /**
     * Resolved on first access from the shared user scope, which is created if it does not exist
     * yet. The other lazy managers do the same with the environment scope.
     */
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    val geolocationManager: GeolocationManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GeolocationManager>()
    }
    /**
     * Initialized during construction, so it forces the lazy restServiceProvider, and with it the
     * environment scope, to resolve immediately.
     */
    private val bookingService: BookingService = restServiceProvider.getService(BookingService::class.java)
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val addressAutocompleteHelper = AddressAutocompleteHelper()

    /**
     * Set by retrieveUserHomeAddress when an exact match is found; otherwise it stays null.
     */
    var userHomeAddress: DeliveryAddress? = null
    /**
     * Set by a successful server fetch in retrieveLatestBookings or by enough local bookings;
     * null until then.
     */
    var cachedLatestBookingLocation: Set<BookingLocation>? = null

    /**
     * Returns the name of the first delivery zone whose polygons contain the position, or null
     * when no zone does.
     */
    fun findDeliveryZoneName(position: LatLng): String? {
        return getDeliveryZoneWrappers()
            .firstOrNull { it.polygonsContainer.contains(position) }
            ?.name
    }

    fun getDeliveryZoneWrappers(): List<DeliveryZoneWrapper> {
        // Built fresh on every call. Zones for which DeliveryZoneWrapper.create returns null are
        // dropped.
        return locations.deliveryZones.mapNotNull { DeliveryZoneWrapper.create(it, locations) }
    }

    fun loadSearchHistory(): List<SearchHistory> {
        // No stored value means an empty history.
        val source = preferences.sharedPreferences.getString("_pref_last_used_results", null) ?: return emptyList()
        // Tries the stored JSON as a list of SearchHistory first. A parse failure is recorded, and
        // the same text is retried as a plain list of DeliveryAddress, each wrapped as an
        // AddressResult. If both fail or decode to null, the result is empty.
        val searchHistory = try {
            val type = Types.newParameterizedType(List::class.java, SearchHistory::class.java)
            val adapter = jsonParser.moshi.adapter<List<SearchHistory>>(type)
            adapter.fromJson(source)
        } catch (e: Exception) {
            CrashlyticsUtil.recordException(e)
            null
        }
        if (searchHistory != null) {
            return searchHistory
        }
        val deliveryAddresses = try {
            val type = Types.newParameterizedType(List::class.java, DeliveryAddress::class.java)
            val adapter = jsonParser.moshi.adapter<List<DeliveryAddress>>(type)
            adapter.fromJson(source)
        } catch (e: Exception) {
            CrashlyticsUtil.recordException(e)
            null
        }
        if (deliveryAddresses != null) {
            return deliveryAddresses.map { SearchHistory.AddressResult(it) }
        }
        return emptyList()
    }

    fun getCurrentCity(): String? {
        // Prefers the country from geolocation. Otherwise it reads the SIM or network country,
        // which needs the presenter context to be non-null.
        return geolocationManager.country ?: presenter.context!!.getSimOrNetworkCountry()
    }

    fun saveSearchHistory(item: SearchHistory) {
        try {
            // Keeps a most-recent-first list capped at three entries, with equal items collapsed.
            // Example: stored [A, B, C] and saving B gives [B, A, C]; saving D instead gives [D,
            // A, B, C], trimmed to [D, A, B].
            val items = loadSearchHistory()
            val newItems = mutableListOf<SearchHistory>()
            newItems.addAll(items)

            // We remove it from the history so that the new result takes its place
            if (items.contains(item)) {
                newItems.remove(item)
            }
            newItems.add(0, item)
            val itemsToPersist = newItems.take(3)

            val type = Types.newParameterizedType(List::class.java, SearchHistory::class.java)
            val adapter = jsonParser.moshi.adapter<List<SearchHistory>>(type)
            // apply writes the preferences asynchronously. A failure while loading, encoding or
            // writing is logged, and the stored history is left as it was.
            adapter.toJson(itemsToPersist).let {
                val editor = preferences.sharedPreferences.edit()
                editor.putString("_pref_last_used_results", it)
                editor.apply()
            }
        } catch (e: Exception) {
            ErrorLogger.logError("Unable to save new search history", e)
        }
    }

    /**
     * Fetches the details of a tapped prediction; FetchPlaceInfoAction turns the place into the
     * selected address, FetchPlaceInfoErrorAction reports a failure.
     */
    fun fetchPlaceInfo(item: SearchLocationAdapterItem.SearchResult) {
        presenter.updateBottomBar(true)
        // The bottom bar flag is set first; FetchPlaceInfoErrorAction resets it on failure.
        addressAutocompleteHelper.fetchPlaceInfo(
            presenter.coroutineScope,
            item.searchResult,
            FetchPlaceInfoAction(this, item),
            FetchPlaceInfoErrorAction(this)
        )
    }

    fun onLocationSelected(searchLocation: SearchLocation) {
        // Every selection is passed to SearchManager, whatever its type, before any history is
        // written.
        searchManager.selectSearchLocation(searchLocation)
        when (searchLocation) {
            is SelectedAddress -> {
                // Only addresses picked from search results or delivered suggestions enter the
                // history, each under its own history type. Other address types are selected but
                // not saved.
                val historyItem = if (
                    searchLocation.searchAddressType == SearchAddressType.SearchResult ||
                    searchLocation.searchAddressType == SearchAddressType.DeliveredSuggestion
                ) {
                    if (searchLocation.searchAddressType == SearchAddressType.DeliveredSuggestion) {
                        SearchHistory.DeliverySuggestionResult(searchLocation.address)
                    } else {
                        SearchHistory.AddressResult(searchLocation.address)
                    }
                } else {
                    null
                }
                historyItem?.let { saveSearchHistory(it) }
            }
            is SelectedStation -> {
                // Stations reached from managing a booking or from the latest-booking list are not
                // saved to history.
                if (!searchLocation.fromManageBooking && !searchLocation.fromLatestBookingLocation) {
                    val historyItem = SearchHistory.StationResult(
                        searchLocation.parking.name,
                        searchLocation.parking.id
                    )
                    saveSearchHistory(historyItem)
                }
            }
        }
    }

    suspend fun fetchAddressFromPosition(latLng: LatLng) {
        try {
            // Any failure in reverse geocoding still selects the position, just with a null
            // address.
            val address = PlaceUtil.getAddressFromLatLngSuspended(presenter.activity, latLng)
            presenter.selectMyPosition(latLng, address)
        } catch (e: Exception) {
            presenter.selectMyPosition(latLng, null)
        }
    }

    suspend fun retrieveLatestBookings(localBookings: List<BookingLocation>) {
        try {
            // Requests ended bookings for this device, sending an empty device id when none is
            // known. Canceled bookings are dropped afterwards.
            val networkResponse = getBookingsWithDefaults(
                bookingService,
                0,
                Booking.Status.ENDED,
                10,
                deviceManager.deviceId ?: ""
            )
            val serverBookings = networkResponse.bookings.filterNot { it.isCanceled() }
            val serverBookingLocations = toBookingLocations(this, serverBookings)
            // Server locations come before local ones, so when both share an address the server
            // entry is the one kept.
            val allBookings = distinctBookingLocations(
                serverBookingLocations.plus(localBookings)
            ).toSet()
            // The cache is written only on this success path.
            cachedLatestBookingLocation = allBookings
            presenter.showLatestBookings(allBookings)
        } catch (e: Exception) {
            // On any failure only the local bookings are shown, still deduplicated, and the cache
            // is left unchanged.
            val allBookings = distinctBookingLocations(localBookings).toSet()
            presenter.showLatestBookings(allBookings)
        }
    }

    suspend fun retrieveUserHomeAddress(
        query: String,
        city: String,
        countryCode: String,
        addressName: String
    ) {
        try {
            // Converts each found place to a DeliveryAddress. A null search result leaves result
            // null, and nothing else happens.
            val result = PlaceUtil.searchForAddressWithQuery(5, presenter.getContext(), query)?.let {
                return@let it.map { it.toDeliveryAddress() }
            }
            if (!result.isNullOrEmpty()) {
                // Find an exact match
                val exactMatch = result.firstOrNull {
                    it.city == city &&
                        it.countryCode == countryCode &&
                        it.street != null &&
                        addressName.equals(it.street, ignoreCase = true)
                }
                exactMatch?.let {
                    userHomeAddress = it
                    // No query typed yet: trigger the search click
                    if (presenter.queryFlow.value.isNullOrBlank()) {
                        presenter.refreshData()
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellations and network errors are ignored; other failures are recorded.
            if (!e.isCancellation() && !e.isNetworkError()) {
                CrashlyticsUtil.recordException(e)
            }
        }
    }

    companion object {
        /**
         * Keeps delivery locations, and station locations whose parking is not hidden, in input
         * order. Any other location returned by BookingUtil is dropped.
         */
        fun toBookingLocations(
            provider: SearchLocationDataProvider,
            bookings: List<Booking>
        ): ArrayList<BookingLocation> {
            val bookingLocations = arrayListOf<BookingLocation>()
            bookings.forEach { booking ->
                val location = BookingUtil.getBookingLocation(booking, provider.locations)
                if (location is BookingLocation.Delivery) {
                    bookingLocations.add(location)
                } else if (location is BookingLocation.Station && !location.parking.isHidden) {
                    bookingLocations.add(location)
                }
            }
            return bookingLocations
        }

        fun distinctBookingLocations(bookingLocations: List<BookingLocation>): ArrayList<BookingLocation> {
            // Deduplicates by delivery address for deliveries and by postal address for anything
            // else, keeping the first occurrence. Example: [delivery at X, station at Y, delivery
            // at X] gives [delivery at X, station at Y]. A null key also counts once, so only the
            // first location with a null key survives.
            val bookingsAddresses = hashSetOf<Any?>()
            val uniqueBookingLocations = arrayListOf<BookingLocation>()
            bookingLocations.forEach { bookingLocation ->
                val locationKey = when (bookingLocation) {
                    is BookingLocation.Delivery -> bookingLocation.deliveryAddress
                    else -> bookingLocation.postalAddress
                }

                if (bookingsAddresses.add(locationKey)) {
                    uniqueBookingLocations.add(bookingLocation)
                }
            }
            return uniqueBookingLocations
        }
    }

    /**
     * Payload for presenter.showSearchResults. The address and status are null when no geocode
     * request was made or when autocomplete failed.
     */
    data class AutocompleteResultWrapper(
        val predictionResults: List<*>,
        val stations: List<*>,
        val searchQuery: String,
        val suggestedDeliveryAddress: DeliveryAddress?,
        val addressDeliveryStatus: AddressDeliveryStatus?
    )
}
