/*
 * Supplies data and persistence for the booking header location modal: Koin-resolved managers,
 * delivery zone lookups, mapping of bookings to locations, and a short search history kept as JSON
 * in shared preferences. The presenter drives it. A chosen location goes through
 * onSearchLocationSelected, which hands it to SearchManager and stores it with saveSearchHistory;
 * saveSearchHistory starts from loadSearchHistory. Place lookups started by fetchPlaceInfo report
 * back through FetchPlaceInfo and FetchPlaceInfoError, which call the presenter held here.
 * cachedLatestBookingLocation and selectedAddress are written by the retrieveLatestBookings and
 * retrieveUserHomeAddress extensions.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import androidx.core.content.edit
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManager.SearchLocation
import com.briraren.app.core.manager.SearchManager.SearchLocation.SelectedAddress
import com.briraren.app.core.manager.SearchManager.SearchLocation.SelectedStation
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.AddressAutocompleteHelper
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.searchlocation.SearchHistory
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import com.briraren.presentation.provider.BaseDataProvider
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import java.util.ArrayList
import logging.ErrorLogger
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class BookingHeaderLocationModalDataProvider :
    BaseDataProvider<BookingHeaderLocationModalPresenter>(),
    BookingHeaderLocationModalDef.IDataProvider {

    /**
     * Reading this before retrieveLatestBookings succeeds throws
     * UninitializedPropertyAccessException. A failed fetch leaves it unset.
     */
    internal lateinit var cachedLatestBookingLocation: Set<BookingLocation>

    /**
     * Set by retrieveUserHomeAddress when a matching home address is found; otherwise it stays
     * null.
     */
    internal var selectedAddress: DeliveryAddress? = null

    internal val preferences by inject<VPreference>()

    internal val jsonParser by inject<JsonParser>()

    /**
     * User-scoped managers come from the Koin scope with id userScope, which is created on first
     * access if absent. lazy delays the lookup until first use.
     */
    internal val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    internal val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    /**
     * Environment-scoped managers use the environmentScope scope in the same way.
     */
    internal val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    val locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    internal val searchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    internal val geolocationManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GeolocationManager>()
    }

    /**
     * Initialized eagerly at construction, so creating the provider forces the lazy
     * restServiceProvider, and with it the environment scope, to resolve.
     */
    internal val bookingService: BookingService = restServiceProvider.getService(BookingService::class.java)

    internal val deviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    internal val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    internal val addressAutocompleteHelper = AddressAutocompleteHelper()

    companion object {

        // Deduplicates while keeping the first occurrence: delivery locations by address, all
        // others by id. For example, two deliveries to the same address collapse to the one
        // earlier in the list.
        fun distinctLocations(locations: List<BookingLocation>) = locations
            .distinctBy { if (it is BookingLocation.Delivery) it.address else it.id }
            .toCollection(ArrayList())
    }

    /**
     * Each booking is mapped through BookingUtil.getBookingLocation. Null results are dropped, and
     * so are station locations whose parking is hidden.
     */
    fun toBookingLocations(bookings: List<Booking>) = bookings
        .mapNotNull { booking -> BookingUtil.getBookingLocation(booking, locations).takeIf { it !is BookingLocation.Station || !it.parking.isHidden } }
        .toCollection(ArrayList())

    /**
     * Returns the name of the first zone whose polygons contain the position, or null when none
     * does. All zones are rebuilt on each call.
     */
    fun findZoneName(position: LatLng) =
        buildDeliveryZones().firstOrNull { it.polygonsContainer.contains(position) }?.name

    /**
     * Zones for which DeliveryZoneWrapper.create returns null are skipped.
     */
    fun buildDeliveryZones() = locations.deliveryZones
        .mapNotNull { DeliveryZoneWrapper.create(it, locations) }
        .toCollection(ArrayList())

    fun loadSearchHistory(): List<SearchHistory> {
        val sharedPreferences = preferences.sharedPreferences
        val serviceHistory = sharedPreferences.getString("_pref_last_used_results", null)
            ?.let { rawHistory ->
                // Classes with a custom @JsonClass generator need the dedicated Moshi instance
                val historyMoshi =
                    if (SearchHistory::class.java.annotations.any { it is JsonClass && it.generator.isNotBlank() })
                        jsonParser.generatorMoshi
                    else
                        jsonParser.moshi
                // A parse failure is recorded to Crashlytics and becomes null. That null sends
                // control to the fallback below.
                val history = try {
                    val listType = Types.newParameterizedType(List::class.java, SearchHistory::class.java)
                    historyMoshi.adapter<List<SearchHistory>>(listType)
                        .fromJson(rawHistory)
                } catch (e: Exception) {
                    CrashlyticsUtil.recordException(e)
                    null
                }
                // Fallback: the same JSON is read as a plain list of DeliveryAddress, and each
                // address is wrapped as an AddressResult. If this also fails, the history is null
                // and the method returns an empty list.
                history ?: run {
                    val addressMoshi =
                        if (DeliveryAddress::class.java.annotations.any { it is JsonClass && it.generator.isNotBlank() })
                            jsonParser.generatorMoshi
                        else
                            jsonParser.moshi
                    val addresses = try {
                        val listType = Types.newParameterizedType(List::class.java, DeliveryAddress::class.java)
                        addressMoshi.adapter<List<DeliveryAddress>>(listType)
                            .fromJson(rawHistory)
                    } catch (e: Exception) {
                        CrashlyticsUtil.recordException(e)
                        null
                    }
                    addresses?.map<DeliveryAddress, SearchHistory> { address ->
                        SearchHistory.AddressResult((address))
                    }
                }
            }
        // Delivery suggestions whose address is no longer inside any delivery zone are dropped;
        // other entries pass through. A missing preference gives an empty list.
        return serviceHistory
            ?.mapNotNull<SearchHistory, SearchHistory> { history ->
                if (history is SearchHistory.DeliverySuggestionResult && findZoneName(
                        history.deliveryAddress.toLatLng(),
                    ) == null
                )
                    null
                else
                    history
            }.orEmpty()
    }

    /**
     * Keeps the three most recent entries, newest first. With stored [A, B, C], saving B gives [B,
     * A, C] and saving D gives [D, A, B]. Because it starts from loadSearchHistory, each save also
     * removes out-of-zone delivery suggestions. Errors are logged, not thrown.
     */
    fun saveSearchHistory(history: SearchHistory) {
        try {
            val searchList = loadSearchHistory()
            val newList = searchList.toMutableList().apply {
                // Relies on SearchHistory equality, so an equal entry moves to the front instead
                // of being duplicated.
                if (history in searchList) {
                    remove(history)
                }
                add(0, history)
            }.take(3)

            // Uses the same Moshi choice as loadSearchHistory, so the written JSON reads back with
            // a matching adapter.
            val historyMoshi =
                if (SearchHistory::class.java.annotations.any { it is JsonClass && it.generator.isNotBlank() })
                    jsonParser.generatorMoshi
                else
                    jsonParser.moshi
            val listType = Types.newParameterizedType(List::class.java, SearchHistory::class.java)
            val json = historyMoshi.adapter<List<SearchHistory>>(listType)
                .toJson(newList)

            preferences.sharedPreferences.edit {
                putString("_pref_last_used_results", json)
            }
        } catch (error: Exception) {
            ErrorLogger.logError("Unable to save new search history", error)
        }
    }

    /**
     * Shows the tap interceptor before the lookup, and the error callback hides it again.
     * presenter.coroutineScope must be a LifecycleCoroutineScope, or the cast throws.
     */
    fun fetchPlaceInfo(item: SearchLocationAdapterItem.SearchResult) {
        presenter.setTapInterceptorVisible(true)
        addressAutocompleteHelper.fetchPlaceInfo(presenter.coroutineScope as LifecycleCoroutineScope, item.searchResult, FetchPlaceInfo(this, item), FetchPlaceInfoError(this))
    }

    fun onSearchLocationSelected(searchLocation: SearchLocation) {

        // The selection goes to SearchManager for every kind of location. The history steps below
        // apply only to some kinds.
        searchManager.selectSearchLocation(searchLocation)

        // If the user has selected a search result OR a delivery suggestion, save the address
        if (searchLocation is SelectedAddress) {
            val addressType = SearchLocation.SearchAddressType.SearchResult
            // Only search results and delivery suggestions are saved, each as its own
            // SearchHistory type. Other address types are not recorded.
            if (searchLocation.searchAddressType == addressType || searchLocation.searchAddressType == SearchLocation.SearchAddressType.DeliveredSuggestion) {
                val address = searchLocation.address

                if (searchLocation.searchAddressType == SearchLocation.SearchAddressType.DeliveredSuggestion)
                    saveSearchHistory(SearchHistory.DeliverySuggestionResult(address))
                else
                    saveSearchHistory(SearchHistory.AddressResult(address))
            }
        }

        // If the user selected a station, save it
        if (searchLocation is SelectedStation) {
            // Stations chosen from manage booking or from the latest booking list are not saved to
            // history.
            if (!searchLocation.fromManageBooking && !searchLocation.fromLatestBookingLocation) {
                val station = searchLocation.parking
                saveSearchHistory(SearchHistory.StationResult(station.name, station.id))
            }
        }
    }
}
