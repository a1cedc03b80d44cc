/*
 * Supplies the data behind a mileage screen. It picks the booking location according to the
 * presenter's mode, formats distances in kilometres or miles, searches places through the Places
 * client, and asks the Directions service for a round-trip driving distance. Each autocomplete
 * prediction becomes a stop once its place location is fetched, and fetched places are kept in a
 * map held on SelectParkingPresenter. The presenter must be a BralaLinPresenter, and token and
 * placesClient must be set before any search. The total goes back through the presenter's
 * showCounts, and search results go to the view proxy.
 */
package com.briraren.app.ui.presentation.screens.bralalin

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.akexorcist.googledirection.DirectionCallback
import com.akexorcist.googledirection.GoogleDirection
import com.akexorcist.googledirection.constant.TransportMode
import com.akexorcist.googledirection.model.Direction
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.qualifier

class BralaLinDataProvider : BaseDataProvider<BralaLinDef.IPresenter>(), BralaLinDef.IDataProvider {

    /**
     * Used as both the start and the end of the route requested in computeMilage.
     */
    var origin: LatLng? = null
    /**
     * Must be assigned before the first search, or reading it throws
     * UninitializedPropertyAccessException; it is replaced after each network place fetch, whether
     * it succeeds or fails.
     */
    lateinit var token: AutocompleteSessionToken
    lateinit var placesClient: PlacesClient
    /**
     * Holds the running search so that a new query can cancel it first.
     */
    var searchJob: Job? = null
    /**
     * Whole kilometres from the last successful computation; it is set to 0 when there are no
     * stops.
     */
    var totalKm = 0

    /**
     * Every manager here is resolved lazily from the same Koin scope id, and the scope is created
     * on first use if it does not exist yet.
     */
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", qualifier("Environment")).get<SearchManager>()
    }
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", qualifier("Environment")).get<UpdateBookingManager>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", qualifier("Environment")).get<Locations>()
    }
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", qualifier("Environment")).get<ConfigurationLoader>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", qualifier("Environment")).get<VoucherManager>()
    }

    fun getBookingLocation(): BookingLocation {
        // The presenter must be a BralaLinPresenter, because the mode decides where the booking
        // location comes from.
        return when ((presenter as BralaLinPresenter).mileageMode) {
            is BralaLinFragment.BralaLinMode.BookingCreation -> searchManager.bookingLocation
            is BralaLinFragment.BralaLinMode.VoucherBooking -> {
                val booking = voucherManager.booking
                val location = booking?.run {
                    BookingUtil.getBookingLocation(this, locations)
                }
                // Falls back to Unknown when there is no voucher booking or no location can be
                // derived from it.
                location ?: BookingLocation.Unknown
            }
            is BralaLinFragment.BralaLinMode.ModifyBooking -> updateBookingManager.bookingLocation
        }
    }

    /**
     * Turns a distance in kilometres into display text, converting to miles when a pricing rule
     * for the agglomeration's country is flagged isMi. For example, 100 gives (100 *
     * 0.621371).toInt() = 62.
     */
    fun formatMileage(mileage: Int): String {
        var unit = "metric"
        locations
            .findAgglomeration(getBookingLocation())
            ?.country.let { countryCode ->
                configurationLoader.pricingRules.forEach { rule ->
                    if (countryCode == rule.code && rule.isMi) {
                        unit = "imperial"
                        // This label only ends the current lambda call, so the remaining rules are
                        // still visited; once unit is "imperial" it stays that way.
                        return@forEach
                    }
                }
            }

        // kilometres to miles
        val kilos = if (unit == "imperial") (mileage * 0.621371).toInt() else mileage
        // The country is looked up again for formatting, and "FR" is used when no agglomeration is
        // found.
        val countryCode = locations.findAgglomeration(getBookingLocation())?.country
        return MileageUtil.formatMileageWithCountryCode(
            kilos,
            countryCode ?: "FR",
            configurationLoader.pricingRules,
            (presenter as BralaLinPresenter).context
        )
    }

    /**
     * The stops are visited in list order between the two origin points of the route.
     */
    val stops = ArrayList<SearchManager.BralaLinStop>()

    // region Search Manager
    private suspend fun requestAutocomplete(query: String): List<AutocompletePrediction> {
        // Runs on the IO dispatcher because Tasks.await blocks; it waits up to 10 seconds and
        // throws on timeout or failure, which autocompleteSearch catches.
        return withContext(Dispatchers.IO) {
            // Restricts predictions to geocoding results within the current session token.
            val builder = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setTypesFilter(listOf(PlaceTypes.GEOCODE))
                .setQuery(query)

            val request = builder.build()
            (Tasks.await(
                placesClient.findAutocompletePredictions(request),
                10L, TimeUnit.SECONDS
            ) as FindAutocompletePredictionsResponse).autocompletePredictions
        }
    }

    override fun autocompleteSearch(query: String) {
        // Cancels the previous query's job before starting the new one.
        searchJob?.cancel()
        searchJob = (presenter as BralaLinPresenter).coroutineScope.launch {
            try {
                // Fetches one place per prediction, in sequence; a prediction is dropped when its
                // place cannot be fetched or has no location.
                requestAutocomplete(query).mapNotNull { autocompletePrediction ->
                    placeFromId(autocompletePrediction.placeId!!)?.let {
                        SearchManager.BralaLinStop(
                            autocompletePrediction.placeId,
                            it.location,
                            autocompletePrediction.getFullText(StyleSpan(Typeface.BOLD))
                        )
                    }
                }.filter { s -> s.latLng != null }.also {
                    ((presenter as BralaLinPresenter).view as BralaLinViewProxy).showSearchResults(it)
                }
            } catch (e: Throwable) {
                // Any throwable, including cancellation or a timeout, is only logged, and no
                // results are shown.
                VLog.errorWithThrowable(e, "Error fetching autocomplete results")
            }
        }
    }

    /**
     * Returns the cached place if one exists; otherwise it fetches only the id and location fields
     * and stores the result in the shared cache.
     */
    private suspend fun placeFromId(placeId: String): Place? {
        return withContext(Dispatchers.IO) {
            // places already fetched are shared with the parking search
            if (SelectParkingPresenter.placesCache.containsKey(placeId)) {
                SelectParkingPresenter.placesCache.getValue(placeId)
            } else {
                try {
                    val builder = FetchPlaceRequest
                        .builder(placeId, listOf(Place.Field.ID, Place.Field.LOCATION))
                        .setSessionToken(token)

                    val request = builder.build()

                    (Tasks.await(
                        placesClient.fetchPlace(request),
                        10L, TimeUnit.SECONDS
                    ) as FetchPlaceResponse).place.also { place ->
                        SelectParkingPresenter.placesCache[placeId] = place
                        // A fresh token starts a new session after each completed fetch.
                        token = AutocompleteSessionToken.newInstance()
                    }
                } catch (e: Throwable) {
                    token = AutocompleteSessionToken.newInstance()
                    // On failure the token is still renewed, and null makes the caller drop the
                    // prediction.
                    null
                }
            }
        }
    }
    // endregion

    override fun computeMilage() {
        // With no stops the total is 0, and no Directions request is made.
        if (stops.isEmpty()) {
            totalKm = 0
            (presenter as BralaLinPresenter).showCounts(totalKm)
        } else {
            // round trip from the origin through every stop
            GoogleDirection.withServerKey(presenter.context?.getString(R.string.google_server_key))
                .from(origin)
                .and(stops.mapNotNull {
                    // Stops without coordinates are left out of the waypoints.
                    it.latLng
                })
                .to(origin)
                .transportMode(TransportMode.DRIVING)
                .execute(object : DirectionCallback {
                    override fun onDirectionSuccess(direction: Direction?, rawBody: String?) {
                        if (direction != null && direction.isOK) {
                            // Adds the metres of every leg in every route, then converts to
                            // kilometres with integer division; for example, legs of 12,600 m and
                            // 8,300 m give 20,900 m, which becomes 20 km.
                            totalKm =
                                direction.routeList.sumOf { route ->
                                    route.legList.sumOf { leg ->
                                        leg.distance.value.toInt()
                                    }
                                }.let {
                                    if (it > 0) it / 1000 else 0
                                }

                            (presenter as BralaLinPresenter).showCounts(totalKm)
                        } else {
                            (presenter as BralaLinPresenter).showErrorBannerFromResource(R.string.help_me_mileage_error)
                        }
                    }

                    // A failed request shows the same error banner, and totalKm keeps its previous
                    // value.
                    override fun onDirectionFailure(t: Throwable) {
                        (presenter as BralaLinPresenter).showErrorBannerFromResource(R.string.help_me_mileage_error)
                    }
                })
        }
    }
}
