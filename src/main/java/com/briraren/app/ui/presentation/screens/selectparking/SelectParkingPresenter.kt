/*
 * Drives the station picker: it builds the list of stations shown to the user and answers text
 * searches. Searches look first in the known agglomerations, and only when nothing matches do they
 * use Google Places autocomplete, mapping each place to its closest station. Location changes
 * reach it through the RxBus subscription set up in init. onCreate fixes lastLocation,
 * deviceCountry and selectedCountry before the first list is drawn. Both updateView and the search
 * pipeline read selectedCountry and lastLocation and push their items to the view's adapter. In
 * UpdateBooking mode the booking's station limits results to its country, and no country items are
 * handed to the adapter.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.LocationEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.GeolocationManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.getCountryCode
import com.briraren.app.core.util.getSimOrNetworkCountry
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.parcelize.Parcelize
import org.koin.core.qualifier.named
import app.ui.selectparking.FetchPlaceCallable
import app.ui.selectparking.PredictionsCallable

/**
 * Takes a SelectMode fixed at construction; the screen name, country filtering and whether country
 * items are shown all branch on it.
 */
@AnalyticsLoggerAnnotation
class SelectParkingPresenter(
    provider: SelectParkingDataProvider,
    view: SelectParkingViewProxy,
    val selectMode: SelectMode
) : BasePresenter<SelectParkingDataProvider, SelectParkingViewProxy>(
    provider,
    view
), SelectParkingDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Null in All mode; in UpdateBooking mode it is the booking being edited, whose station limits
     * searches and lists to its country.
     */
    fun currentBooking(): Booking? = when(selectMode) {
        is SelectMode.All -> null
        is SelectMode.UpdateBooking -> selectMode.booking
    }

    /**
     * Resolved from Koin on first use; init touches it straight away, so it is in fact resolved
     * during construction.
     */
    val rxBus by lazy { getKoin().get<RxBus>() }

    /**
     * Declared with = lazy rather than by lazy, so this is a Lazy object and callers must read
     * .value; the same holds for analyticsManager, updateBookingManager and searchManager.
     */
    val permissionHelper = lazy { getKoin().get<PermissionHelper>() }
    /**
     * Each environment-scoped manager calls getOrCreateScope with the same id, so they all come
     * from one shared scope rather than a new one per presenter.
     */
    val geolocationManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<GeolocationManager>()
    }
    val analyticsManager = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<AnalyticsManager>()
    }
    val updateBookingManager = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<UpdateBookingManager>()
    }
    val searchManager = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<SearchManager>()
    }
    private val disposables = CompositeDisposable()
    /**
     * Both are assigned in init after Places is initialized; the session token is created once and
     * kept for this presenter's whole lifetime.
     */
    val placesClient: PlacesClient
    val sessionToken: AutocompleteSessionToken
    /**
     * Subscription of the latest Places search, kept so the next search call can dispose of it
     * before it starts another.
     */
    private var searchObserver: ConsumerSingleObserver<*>? = null
    private var lastLocation: Location? = null
    private var deviceCountry: String? = null
    var selectedCountry: String? = null
    /**
     * Set on the first search call, so the Used search analytics event is sent at most once per
     * presenter.
     */
    private var searchTracked = false

    /**
     * The name depends only on selectMode.
     */
    override fun getScreenName(): String {
            return when(selectMode) {
                is SelectMode.All -> "Booking Select Parking List"
                is SelectMode.UpdateBooking -> "MyBookings Modify Station"
            }
        }

    /**
     * When full screen, it hides the keyboard as a side effect before it answers the type check.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        if (isFullScreen()) {
            AndroidUtil.hideKeyboard(activity)
        }
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /**
     * Parcelable, so the mode can travel in a Bundle; UpdateBooking carries the booking being
     * edited.
     */
    sealed class SelectMode: Parcelable {

        @Parcelize
        object All: SelectMode()

        @Parcelize
        data class UpdateBooking(val booking: Booking): SelectMode()
    }

    /**
     * Order matters here. The bus subscription goes into disposables so that onDestroy ends it,
     * and placesClient may only be created after Places is initialized with the API key. Every
     * LocationEvent, including the null ones from the cleared and error listeners, is passed to
     * view.updateLocation.
     */
    init {
        disposables.add(
            rxBus.subject.subscribe { event ->
                when (event) {
                    is LocationEvent -> view.updateLocation(event.location)
                }
            }
        )
        Places.initializeWithNewPlacesApiEnabled(context, context.getString(R.string.google_maps_key))
        placesClient = Places.createClient(context)
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only a Filled cached location is used; any other state leaves lastLocation null, so the
        // nearby section is skipped until a location event arrives.
        lastLocation = (geolocationManager.locationFlow.value as? GeolocationManager.CachedLocation.Filled)?.location
        // context!! throws if the presenter has no context at the point where the geolocation
        // manager knows no country.
        deviceCountry = geolocationManager.country
            ?: context!!.getSimOrNetworkCountry()
        // Default country to book
        selectedCountry = when(selectMode) {
            // If we want to edit a booking, get the right country of the booking
            is SelectMode.UpdateBooking -> {
                // For a booking update, the value that findAgglomerationName returns for the
                // booking's station becomes the selected country.
                dataProvider.findAgglomerationName(selectMode.booking.stationId)
            }
            is SelectMode.All -> {
                // Try to get country from SimCard, or phone parameters
                deviceCountry ?: context!!.getCountryCode()
            }
        }

        if (selectedCountry != null) {
            // A null country falls back to FR, and so does any country missing from the country
            // items built with no selection; for example, a device country with no entry in that
            // list gives FR.
            val countryList = dataProvider.buildCountryItems(null)
            // No location available in this country
            if (countryList.find { (it as ParkingAdapterItem.CountryParking).countryCode == selectedCountry} == null) {
                selectedCountry = "FR"
            }
        } else {
            selectedCountry = "FR"
        }

        // Wait for CountryList View to be properly populated.
        Handler().postDelayed({ updateView(null) }, 600)
    }

    override fun onDestroy() {
        disposables.clear()

        super.onDestroy()
    }

    /**
     * Cancels any call the data provider still holds as pending when the screen resumes.
     */
    override fun onResume() {
        val call = dataProvider.pendingCall
        call?.cancel()
    }

    /**
     * Runs one search on normalized names in the local data. Only when nothing local matches does
     * it start the asynchronous Places lookup, whose results replace the list once they arrive.
     */
    fun search(query: String) {

        if (!searchTracked) {
            searchTracked = true
            analyticsManager.value.trackEvent(AnalyticsEvent("Used search", "Used_search"))
        }

        // Disposing of the previous Places subscription stops an older, slower query from
        // overwriting the results of this one.
        var disp = searchObserver
        if (disp != null) {
            if (!disp.isDisposed) {
                DisposableHelper.dispose(disp)
            }
        }

        // An empty query restores the default list built by updateView.
        if (query.isEmpty()) {
            updateView(null)
            return
        }

        // The query and every name go through the same normalizeForSearch call, so a match is
        // tested on the normalized forms only.
        var normalizedQuery = VirtuoEmphasizeText.normalizeForSearch(query)
        var predictions: MutableList<Parking> = mutableListOf()

        // Search stations among the known agglomerations
        val currentBooking = currentBooking()
        var agglName:String? = currentBooking?.stationId
        val tmpCountry = selectedCountry
        val defaultCountry = dataProvider.findAgglomerationName(agglName)
        // Keeps only agglomerations in the booking's country when editing, and in the selected
        // country; an empty agglName or selectedCountry turns that check off. A null
        // agglomerations list skips local matching entirely.
        var list = dataProvider.locations.agglomerations?.let {
            ArrayList<Agglomeration>(
                it.filter{ a ->
                    // Do not get offers from other countries
                    (TextUtils.isEmpty(agglName) || (defaultCountry == a.country)) &&
                    (TextUtils.isEmpty(tmpCountry) || (tmpCountry == a.country))
                }
            )
        }

        if (list != null) {
            val agglomerationsWithStation = list.filter{it.locations.isNotEmpty()}
            agglomerationsWithStation.forEach { a ->
                val allStations = a.locations.filter{
                    !it.isHidden
                }
                val agglNormalizedName = VirtuoEmphasizeText.normalizeForSearch(a.name)
                // A match on the agglomeration name adds all of its non-hidden stations, so a
                // query matching a city name lists all of that city's stations. Otherwise only
                // stations whose own normalized name contains the query are added.
                if (agglNormalizedName.contains(normalizedQuery)) {
                    predictions.addAll(allStations)
                }
                else {
                    allStations.forEach {
                        val normalizedName = VirtuoEmphasizeText.normalizeForSearch(it.name)
                        if (normalizedName.contains(normalizedQuery)) {
                            predictions.add(it)
                        }
                    }
                }
            }
        }


        // Local matches win, and Places is not queried at all when any station matched.
        if (predictions.isNotEmpty()) {
            updateView(predictions)
            return
        }

        // try to search with google places
        val fetchPlacesFromServerObservable = Observable.fromCallable(PredictionsCallable(this, query))
            .flatMapIterable { value ->
            var list = value as List<AutocompletePrediction>
            // flatMapIterable emits each prediction on its own, so the later steps work one
            // prediction at a time.
            list
        }
        // Each prediction is paired with its Place, taken from placesCache or from
        // FetchPlaceCallable. A failed fetch becomes an empty stream, so the other predictions
        // still go through.
        val fetchFromServerPrediction =
            fetchPlacesFromServerObservable.flatMap { prediction ->
                val id = prediction.placeId
                // placesCache is shared by all instances, so a cache hit skips the fetch.
                if(placesCache.containsKey(id)) {
                    VLog.d("Returning place from CACHE")
                    var place = placesCache.getValue(id)
                    Observable.just(Pair(prediction,place))
                } else {
                    VLog.d("---- Fetching place ---")
                    Observable.fromCallable(FetchPlaceCallable(id, this, prediction))
                        .onErrorResumeNext(Observable.empty())
                }
            }

        // For each place, all parkings are sorted by their distance to it; a null place location
        // is measured as latitude and longitude 0.0 through toPlaceLocation.
        val fetchFromServerParking = fetchFromServerPrediction.flatMap { pair ->
                var location: LatLng? = pair.second.location
                val parkings = dataProvider.getParkings(lastLocation)
                // SORT LIST FROM CLOSEST TO FARTHEST
                var sortedParkingList =
                    parkings.sortedWith(Comparator<Parking> { one, other ->
                        one.toLocation().distanceTo(location.toPlaceLocation())
                            .compareTo(other.toLocation().distanceTo(location.toPlaceLocation()))
                    })

                // The closest station is kept only if it lies within maxRadiusForResultDisplay
                // metres, since distanceTo returns metres, and only if findAgglomerationName gives
                // the selected country. For example, a station 150000 m away passes, while one
                // 250000 m away gives an empty result for this prediction.
                var closestParkingResult = sortedParkingList[0]
                val maxRadiusForResultDisplay = 200000
                val closestParking = if (closestParkingResult.toLocation().distanceTo(location.toPlaceLocation()) < maxRadiusForResultDisplay) closestParkingResult else null
                if (closestParking != null && dataProvider.findAgglomerationName(closestParking.id) == selectedCountry) {
                    var mappedParkings = closestParking.toLocation().distanceTo(pair.second.location.toPlaceLocation())
                    // The distance is truncated to whole metres before MileageUtil formats it for
                    // deviceCountry using the pricing rules.
                    var closestParkingDistance = mappedParkings.toInt()
                    var distanceString =
                        MileageUtil.formatMileageWithCountryCode(
                            closestParkingDistance,
                            deviceCountry,
                            dataProvider.configurationLoader.pricingRules,
                            context
                        )

                    var closestText = context.getString(
                        R.string.nearest_station,
                        closestParking.name,
                        distanceString
                    )
                    val boldStyle = StyleSpan(Typeface.BOLD)
                    // getFullText applies the bold style to the parts of the prediction text that
                    // matched the query.
                    val fullText = pair.first.getFullText(boldStyle)
                    Observable.just(ParkingAdapterItem.AutocompleteSearchParking(fullText, closestText, closestParking))
                } else {
                    // If we found some station, but not in the users country .... lets not show it!
                    Observable.empty()
                }

        }

        // toList gathers every result into one list, so the view updates once, after all
        // predictions finish. The work runs on the io scheduler and the callbacks run on the main
        // thread. The error callback does nothing, so the list already on screen stays.
        val observer = fetchFromServerParking.toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(ConsumerSingleObserver(
            {placesFound ->
            var items: MutableList<ParkingAdapterItem> = mutableListOf()
                // Results with an empty address are dropped; when none are left, a single
                // SimpleItem(4) replaces the list and the Google logo is hidden.
                val filteredPlaces = placesFound.filter { it.address.length > 0 }
                val hasParkings = filteredPlaces.isNotEmpty()
                if (hasParkings) {
                    items.add(ParkingAdapterItem.SimpleItem(7))
                    items.add(
                        ParkingAdapterItem.ParkingListHeader(
                            ParkingSectionName.Search
                        )
                    )
                    items.addAll(
                        filteredPlaces
                    )
                    // No need to provide countries for sections when a booking update is in progress
                    val countries = if (currentBooking() == null) {
                        dataProvider.buildCountryItems(selectedCountry)
                    } else {
                        null
                    }
                    (view as SelectParkingViewProxy).also {
                        it.adapter.countryParkings = countries
                        it.adapter.submitItems(items)
                        // The Google logo is shown only while Places results are listed.
                        it.binding.googlelogoImageview.visibility = View.VISIBLE
                        it.binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
                else {
                    items.add(ParkingAdapterItem.SimpleItem(4))
                    (view as SelectParkingViewProxy).also {
                        it.adapter.submitItems(items)
                        it.binding.googlelogoImageview.visibility = View.GONE
                        it.binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            },
            {
            }
        ))
        // Stored so that the next search can dispose of it.
        searchObserver = observer
    }

    /** Country whose pricing rules give the distance unit of the list. */
    val countryCode: String?
        get() = selectedCountry

    /** Keeps the user's location and rebuilds the list, so the nearby stations and distances follow it. */
    fun updateLocation(location: Location?) {
        lastLocation = location
        // Reads the current search text from the view, so a location change refreshes whichever
        // list is on screen.
        val query = view.binding.searchEdittext.text?.toString() ?: ""
        if (query.isEmpty()) updateView(null) else search(query)
    }

    override fun prepare() {
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun analyticsEnabled() {
    }

    /**
     * With a non-empty cachedList it shows only the search section. Otherwise it builds the
     * default list in this order: favourites, up to two nearby stations, new stations, a
     * separator, then all country-restricted stations grouped by agglomeration.
     */
    fun updateView(cachedList: MutableList<Parking>?) {
        var items: MutableList<ParkingAdapterItem> = mutableListOf()
        if (cachedList != null && cachedList.isNotEmpty()) {
            items.add(ParkingAdapterItem.SimpleItem(7))
            items.add(
                ParkingAdapterItem.ParkingListHeader(
                    ParkingSectionName.Search
                )
            )
            items.addAll(
                cachedList.map { ParkingAdapterItem.ParkingItem(
                    it
                )
                }
            )
            // No need to provide countries for sections when a booking update is in progress
            val countries = if (currentBooking() == null) {
                dataProvider.buildCountryItems(selectedCountry)
            } else {
                null
            }
            (view as SelectParkingViewProxy).also {
                it.adapter.countryParkings = countries
                it.adapter.submitItems(items)
                it.binding.googlelogoImageview.visibility = View.GONE
                it.binding.swipeRefreshLayout.isRefreshing = false
            }
            return
        }

        // Keep the parkings in the booking's country (if any) and in the selected country
        var locationRestrictedParkingsToCountry = dataProvider.getParkings(lastLocation).filter { p ->
            val bookingStationId = currentBooking()?.stationId
            // Booking update, do not take operators from other countries in account. We cannot switch countries.
            val sameCountryAsBooking = if (bookingStationId != null) {
                // Finds the agglomeration that holds the booking's station and compares its
                // country with the value findAgglomerationName gives for this parking; if no
                // agglomeration holds the station, every parking is excluded.
                var operatorcountry = dataProvider.findAgglomerationName(p.id)
                val bookingAgglomeration = dataProvider.locations.agglomerations.find {
                    it.locations.find{ station ->
                        station.id == bookingStationId
                    } != null
                }
                bookingAgglomeration != null && bookingAgglomeration.country == operatorcountry
            } else {
                true
            }
            sameCountryAsBooking &&
                (selectedCountry == null || dataProvider.findAgglomerationName(p.id) == selectedCountry)
        }
        // Add fav parkings
        val favItems: MutableList<Parking> = mutableListOf()
        // Ids already listed, so that the nearby section skips favourites and SimpleItem(6) is
        // added only when a section above was filled.
        val shownParkings: MutableList<String> = mutableListOf()

        // The leading SimpleItem(7) is added only outside booking updates.
        if (currentBooking() == null) items.add(ParkingAdapterItem.SimpleItem(7))

        //Favourites stations

        if (selectedCountry != null) {
            // Favourites are stored per country under favorite_stations followed by the country
            // code, for example favorite_stationsFR. Ids that findParking cannot resolve are
            // dropped, and favourites do not pass through the country restriction above.
            var favs: Set<String> = dataProvider.preferences.preferences.getStringSet("favorite_stations" + selectedCountry, setOf())!!
            favs.mapNotNull{ id ->
                dataProvider.locations.findParking(id)
            }.let {
                favItems.addAll(it)
            }
        }

        if (favItems.isNotEmpty()) {
            items.add(ParkingAdapterItem.ParkingListHeader(ParkingSectionName.Favourites))
            items.addAll(favItems.map { ParkingAdapterItem.ParkingItem(it) })
            shownParkings.addAll(favItems.map { it.id })
        }

        //Close stations
        val currentLocation = lastLocation
        // Without a location this section is skipped. Stations within 30000 m that are not
        // favourites are sorted by distance and at most two are kept; for example, stations at 5
        // km, 12 km and 28 km give the first two.
        currentLocation?.let { location ->
            var maxRadius = 30000 // 30km radius
            var nearby =  locationRestrictedParkingsToCountry
            // not adding favourites.
                .filter{ p ->
                    var value = Location("")
                    value.latitude = p.latitude
                    value.longitude = p.longitude
                    location.distanceTo(value) < maxRadius && !shownParkings.contains(p.id)
                }
                .sortedBy {
                    var position = Location("")
                    position.latitude = it.latitude
                    position.longitude = it.longitude
                    var distance = location.distanceTo(position)
                    distance
                }
                .take(2)

            if (nearby.isNotEmpty()) {
                items.add(ParkingAdapterItem.ParkingListHeader(ParkingSectionName.StationsNearby))
                items.addAll(nearby.map {
                    shownParkings.add(it.id)
                    ParkingAdapterItem.ParkingItem(
                        it
                    )
                })
            }
        }

        // New stations are taken from the restricted list without checking shownParkings, so a
        // favourite or nearby station marked new appears again here; the header carries how many
        // there are.
        var newStartups = mutableListOf<Parking>()
        newStartups.addAll(locationRestrictedParkingsToCountry.filter{it.isNew})
        if (newStartups.isNotEmpty()) {
            items.add(ParkingAdapterItem.ParkingListHeader(ParkingSectionName.NewStations(newStartups.size)))
            items.addAll(newStartups.map {
                shownParkings.add(it.id)
                ParkingAdapterItem.ParkingItem(
                    it
                )
            })
        }
        // Added only when at least one of the sections above listed a station.
        if (shownParkings.isNotEmpty()) {
            items.add(ParkingAdapterItem.SimpleItem(6))
        }

        // Group the parkings by agglomeration
        val agglomerations = HashMap<Agglomeration, ArrayList<Parking>>()
        // Every restricted station, including those already shown above, is grouped under its
        // agglomeration; stations with no agglomeration are left out of this part.
        for (p in locationRestrictedParkingsToCountry) {
            val agglomeration = dataProvider.locations.findAgglomerationByParkingId(p.id)
            if (agglomeration != null) {
                val agglomerationParkings = agglomerations.getOrPut(
                    agglomeration,
                    { ArrayList<Parking>() })
                agglomerationParkings.add(p)
            }
        }

        // The comparator orders agglomerations by distance from the current location and never
        // returns 0, so no two agglomerations collapse into one key. Without a location it returns
        // -1 for every pair, and the order is then not by distance.
        val sortedAgglomerations =
            TreeMap<Agglomeration, ArrayList<Parking>>(Comparator<Agglomeration> { one, other ->
                if (currentLocation != null &&
                    one.toLocation().distanceTo(currentLocation) > other.toLocation().distanceTo(currentLocation)
                ) {
                    1
                } else {
                    -1
                }
            }).apply {
                putAll(agglomerations)
            }


        // Each agglomeration becomes a city header followed by its stations, in the order in which
        // they were grouped.
        sortedAgglomerations.forEach loop@ { (key, value) ->
            val name = key.name
            items.add(
                ParkingAdapterItem.ParkingListHeader(
                    ParkingSectionName.CitiesList(
                        name
                    )
                )
            )
            items.addAll(value.map { ParkingAdapterItem.ParkingItem(it) })
        }

        // No need to provide countries for sections when a booking update is in progress
        val countries = if (currentBooking() == null) {
            dataProvider.buildCountryItems(selectedCountry)
        } else {
            null
        }
        (view as SelectParkingViewProxy).also {
            it.adapter.countryParkings = countries
            it.adapter.submitItems(items)
            // The Google logo is hidden because this list holds no Places results.
            it.binding.googlelogoImageview.visibility = View.GONE
            it.binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    companion object {

        /**
         * Process-wide cache of places keyed by place id; it is a concurrent map because the
         * search pipeline reads it on the io scheduler.
         */
        val placesCache = ConcurrentHashMap<String,Place>()

        /**
         * Turns a possibly null LatLng into a Location, using 0.0 for both coordinates when it is
         * null.
         */
        fun LatLng?.toPlaceLocation(): Location {
            val location = Location("Drivana")
            location.latitude = this?.latitude ?: 0.0
            location.longitude = this?.longitude ?: 0.0
            return location
        }


    }

}
