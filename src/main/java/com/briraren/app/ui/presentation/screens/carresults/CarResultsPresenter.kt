/*
 * Builds and drives the car search results screen, turning the search result groups passed to the
 * constructor into a flat list of adapter rows. The rows are filter chips, the main results, cars
 * available at nearby dates and cars at other stations. Construction either shows those rows or
 * forces a no-cache reload of the initial configuration, then subscribes to the RxBus. A
 * HomeVehicleFilter posted on the bus rebuilds the rows with that filter applied. Choosing a car
 * either shows a restriction dialog, asks for confirmation of another date or station, or stores
 * the choice and moves on to airport access or options.
 */
package com.briraren.app.ui.presentation.screens.carresults

import android.app.Dialog
import androidx.core.os.bundleOf
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.MakeBookingContainerStopListeningEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.DialogCarRestrictionBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaFragment
import com.briraren.app.ui.presentation.screens.lorrivia.LorriViaPresenter
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Presenter for the results list; results, nearestLocations and nearestDates are held unchanged
 * for its lifetime, and every rebuild re-filters them against the current vehicleFilter.
 */
@AnalyticsLoggerAnnotation
class CarResultsPresenter(provider: CarResultsDataProvider, view: CarResultsViewProxy,
                          private val results: ArrayList<SearchResult.Result>,
                          private val nearestLocations: ArrayList<SearchResult.NearestLocations>,
                          private val nearestDates: ArrayList<SearchResult.NearestDates>)
    : MakeBookingChildPresenter<CarResultsDef.IDataProvider, CarResultsDef.IView>(provider, view), CarResultsDef.IPresenter, AsyncAnalyticsRetriever {
    /**
     * Track the status of the activity.
     */
    var resumed: Boolean = false

    /**
     * Bus shared with the booking container: this presenter listens on it for filter changes and
     * posts navigation events to it.
     */
    private val rxBus: RxBus by inject()
    /**
     * Resolved on first use from the "environmentScope" Koin scope, which is created if it does
     * not exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Comes from the same environment scope as analyticsManager and is also created lazily.
     */
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }
    /**
     * Holds the RxBus subscription so onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()
    private val permissionHelper: PermissionHelper by inject()
    /**
     * Current filter applied by filterResults; starts as All, so every result with a known vehicle
     * is shown until a filter event arrives.
     */
    var vehicleFilter: HomeVehicleFilter = HomeVehicleFilter.All

    /**
     * With an Unknown booking location, only the bottom bar category is selected: no rows are
     * built and no bus subscription is made.
     */
    init {
        if (bookingLocation == BookingLocation.Unknown) {
            selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
        }
        else {
            val provider = (dataProvider as CarResultsDataProvider)

            // When results are available, the rows are built at once and navigation is hidden;
            // otherwise navigation stays visible while the configuration reloads.
            if (provider.configurationLoader.areResultsAvailable(results, nearestLocations, nearestDates)) {
                setNavigationVisible(false)

                val adapterItems = buildItems()
                (view as CarResultsViewProxy).adapter.submitList(adapterItems)
            }
            else {
                setNavigationVisible(true)

                CrashlyticsUtil.log("[CarResultsDataProvider] Force refreshing the initial config")

                // Refetches InitService with a "header_no_cache" header so a cached configuration
                // is not reused; the request runs on the io scheduler and its outcome is handled
                // on the main thread.
                provider.restService
                    .getService(InitService::class.java)
                    .getWithHeadersObservable(mapOf(Pair("header_no_cache", "true")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ init -> RefreshVehiclesSuccessHandler(provider).invoke(init) }, { error -> RefreshVehiclesErrorHandler(provider).invoke(error) })
            }

            // Subscribed in both branches, so filter events are handled whether the rows were
            // built here or are awaiting the refresh.
            disposables.add(rxBus.subject.subscribe { event -> handleRxEvent(event) })
        }
    }

    /**
     * Read from the search manager on every access rather than stored, so it always reflects the
     * current search; that is also why init can use it before this declaration.
     */
    val bookingLocation: BookingLocation
        get() = (dataProvider as CarResultsDataProvider).searchManager.bookingLocation

    /**
     * Yields "D&C Booking Results" for a Delivery location and "Booking Results" for anything
     * else.
     */
    override fun getScreenName(): String {
        var bookingMode = if (bookingLocation is BookingLocation.Delivery) "D&C Booking" else "Booking"
        bookingMode = bookingMode.plus(" Results")

        return bookingMode
    }

    /**
     * Looks up the vehicle by code and formats its maximum distance in the country's unit; an
     * unknown code yields a distance of 0.
     */
    override fun getLocalizedLabel(vehicleCode: String) : String {
        val provider = dataProvider as CarResultsDataProvider
        val country = provider.country
        val byteMileage = provider.findVehicle(vehicleCode)?.getMaxDistance(country.isMi) ?: 0
        return MileageUtil.formatMileage(byteMileage, country, context)
    }

    /**
     * Clears the bus subscription before the base class tears down, so no filter event rebuilds
     * the list after destruction.
     */
    override fun onDestroy() {
        disposables.clear()

        super.onDestroy()
    }

    override fun prepare() {

    }

    override fun onResume() {
        resumed = false
    }

    override fun onStart() {
        resumed = true
    }

    override fun fragmentContainerIdentifier() {
        // empty
    }

    override fun analyticsEnabled() {
    }

    /**
     * Any read of this property throws a NullPointerException.
     */
    override val isLoading: Boolean get() {
        throw NullPointerException()
    }

    /**
     * Is behaviour to have a total price enabled?
     */
    override val hasMoreResults: Boolean get() {
        // Reports whether the TotalPriceFirstInResults feature is enabled.
        return featureManager.isEnabled(Feature.TotalPriceFirstInResults)
    }

    /**
     * Opens the car details screen; the location falls back to the station parking name when the
     * result has no locationId, and stays null for non-station bookings.
     */
    override fun onResultClicked(searchResult: SearchResult.Result) {
        analyticsManager.trackEvent(AnalyticsEvent("Car Details From Results", "Car_Details_From_Results"))

        val provider = (dataProvider as CarResultsDataProvider)
        val locationId = searchResult.locationId ?: (provider.searchManager.bookingLocation as? BookingLocation.Station)?.parking?.name

        addFragment(AboutCarFragment.newInstance(searchResult.vehicleCode, searchResult, locationId, provider.searchManager.snapshotId), false)
    }

    /**
     * Assembles rows in a fixed order: filters, the main section (or a no-cars message), nearest
     * dates, then other stations. Nearest-date and nearest-location groups whose results are all
     * filtered out are dropped entirely, so they get no title or subtitle.
     */
    fun buildItems() : List<CarResultAdapterItem> {
        val provider = dataProvider as CarResultsDataProvider

        val adapterItems = arrayListOf<CarResultAdapterItem>()
        val filteredResults = filterResults(results)
        val filteredNearestDates = nearestDates.mapNotNull {
            it.copy(results = filterResults(it.results)).takeIf { it.results.isNotEmpty() }
        }

        val filteredNearestLocations = nearestLocations.mapNotNull {
            it.copy(results = filterResults(it.results)).takeIf { it.results.isNotEmpty() }
        }

        // get available filters
        val availableVehicleFilters = run {
            val allVehicleCodes = results.map { it.vehicleCode } +
                    nearestDates.flatMap { it.results }.map { it.vehicleCode } +
                    nearestLocations.flatMap { it.results }.map { it.vehicleCode }

            val allVehicles = allVehicleCodes.distinct().mapNotNull { provider.findVehicle(it) }

            // Keeps only bodywork attributes that match at least one vehicle present, ordered by
            // position; a missing bodywork characteristic gives no bodywork filters.
            val availableBodyworkAttributes = provider.configurationLoader
                    .getBodyworkCharacteristic()
                    ?.modelAttributes
                    ?.filter { attribute ->
                        allVehicles.any { vehicle ->
                            vehicle.characteristics?.bodyworkCategory == attribute.getCode()
                        }
                    }
                    ?.sortedBy { it.position }
                    ?: emptyList()

            val bodyWorkFilters = availableBodyworkAttributes.map { HomeVehicleFilter.BodyworkFilter(it) }
            val electricFilter = if (allVehicles.any { it.isElectric }) listOf(HomeVehicleFilter.Electric) else emptyList()

            // All is inserted first only when another filter exists. For example, one electric car
            // with two matching bodywork types gives [All, Electric, A, B], while no electric car
            // and no matches gives an empty list and no filters section.
            mutableListOf<HomeVehicleFilter>().apply {
                addAll(electricFilter)
                addAll(bodyWorkFilters)
                if (isNotEmpty()) add(0, HomeVehicleFilter.All)
            }
        }

        if (availableVehicleFilters.isNotEmpty()) {
            adapterItems.add(CarResultAdapterItem.FiltersSection(availableVehicleFilters))
        }

        // Emptiness is checked on the unfiltered results: "no cars" appears only when the search
        // returned nothing. If a filter hides every main result, this section adds no rows.
        if (results.isEmpty()) {
            val fullAddress: String = bookingLocation.postalAddress.orEmpty()
            val subtitle = context!!.getString(R.string.no_available_cars_at, fullAddress)
            adapterItems.add(CarResultAdapterItem.NoCarsFoundSection(subtitle))
        }
        else if (filteredResults.isNotEmpty()) {
            val resId = if (bookingLocation is BookingLocation.Delivery) R.plurals.available_car_for_delivery else R.plurals.available_car_in_city
            val fullAddress: String? = bookingLocation.postalAddress
            // The filtered count drives both the plural form and the number in the text, so three
            // visible cars out of five read as three.
            val subtitle = context.resources.getQuantityString(resId, filteredResults.size, filteredResults.size, fullAddress)
            adapterItems.add(CarResultAdapterItem.SectionSubtitle(subtitle))

            // Results whose vehicle code is unknown are silently skipped, so the row count can be
            // lower than the count in the subtitle.
            val carResultItems = filteredResults.mapNotNull { result ->
                val vehicle = provider.findVehicle(result.vehicleCode) ?: return@mapNotNull null
                val bodyworkAttribute = provider.configurationLoader.getBodyworkCharacteristic()?.modelAttributes?.find {
                    vehicle.characteristics?.bodyworkCategory == it.getCode()
                }
                CarResultAdapterItem.CarResultItem(result, vehicle, bodyworkAttribute, CarResultAdapterItem.NearestResultsMode.None)
            }
            adapterItems.addAll(carResultItems)
        }

        // Each nearest-date group gets its own subtitle with its start time converted to the
        // location's local time.
        if (filteredNearestDates.isNotEmpty()) {

            val subtitle = context!!.getString(R.string.vehicle_sbf_next)
            adapterItems.add(CarResultAdapterItem.SectionTitle(subtitle))

            filteredNearestDates.forEach { calItem ->
                val timeAtPark = provider.toLocationTime(calItem.locationId, calItem.from)
                val formattedTime = DateUtil.formatDayMonthTime(timeAtPark, context)

                val dateSubtitle = context!!.getString(R.string.available_cars_at, formattedTime)
                adapterItems.add(CarResultAdapterItem.SectionSubtitle(dateSubtitle))

                val calCarResultItems = calItem.results.mapNotNull { result ->
                    val vehicle = provider.findVehicle(result.vehicleCode) ?: return@mapNotNull null
                    val bodyworkAttribute = provider.configurationLoader.getBodyworkCharacteristic()?.modelAttributes?.find {
                        vehicle.characteristics?.bodyworkCategory == it.getCode()
                    }

                    // Date mode carries the group's from/to window, converted to the location's
                    // time, for use when the row is selected.
                    CarResultAdapterItem.CarResultItem(result, vehicle, bodyworkAttribute, CarResultAdapterItem.NearestResultsMode.Date(
                        provider.toLocationTime(calItem.locationId, calItem.from),
                        provider.toLocationTime(calItem.locationId, calItem.to)))
                }
                adapterItems.addAll(calCarResultItems)
            }
        }

        if (filteredNearestLocations.isNotEmpty()) {
            // The title wording differs between delivery bookings and station bookings.
            val subtitle = when (bookingLocation) {
                is BookingLocation.Delivery -> context!!.getString(R.string.vehicle_sbf_dnc_other_stations)
                else -> context!!.getString(R.string.vehicle_sbf_other_stations)
            }

            adapterItems.add(CarResultAdapterItem.SectionTitle(subtitle))

            filteredNearestLocations.forEach { nearestDNCItem ->
                val resId = if (bookingLocation is BookingLocation.Delivery) R.plurals.available_car_for_delivery else R.plurals.available_car_in_city
                // Each group is named by the parking found for its id, falling back to the group's
                // own name when no parking matches.
                val quantityName = context.resources.getQuantityString(resId, nearestDNCItem.results.size, nearestDNCItem.results.size, provider.findParking(nearestDNCItem.id)?.name ?: nearestDNCItem.name)
                adapterItems.add(CarResultAdapterItem.SectionSubtitle(quantityName))

                val nearestCarResultItems = nearestDNCItem.results.mapNotNull { result ->
                    val vehicle = provider.findVehicle(result.vehicleCode) ?: return@mapNotNull null
                    val bodyworkAttribute = provider.configurationLoader.getBodyworkCharacteristic()?.modelAttributes?.find {
                        vehicle.characteristics?.bodyworkCategory == it.getCode()
                    }
                    // Station mode carries the parking found for the group; it can be null if the
                    // id matches no parking.
                    CarResultAdapterItem.CarResultItem(result, vehicle, bodyworkAttribute, CarResultAdapterItem.NearestResultsMode.Station(provider.findParking(nearestDNCItem.id)))
                }
                adapterItems.addAll(nearestCarResultItems)
            }
        }

        return adapterItems
    }

    /**
     * A result with no known vehicle is always excluded. All keeps every other result, Electric
     * keeps electric vehicles only, and a BodyworkFilter keeps vehicles whose bodyworkCategory
     * equals the filter's code. For example, with Electric selected, a non-electric car falls
     * through to the bodywork check, fails it and is dropped.
     */
    fun filterResults(results: List<SearchResult.Result>) : ArrayList<SearchResult.Result> {
        val provider = (dataProvider as CarResultsDataProvider)

        return results.filter { result ->
            val vehicle = provider.findVehicle(result.vehicleCode) ?: return@filter false
            if (vehicleFilter != HomeVehicleFilter.All && (vehicleFilter != HomeVehicleFilter.Electric || !vehicle.isElectric)) {
                if (vehicleFilter is HomeVehicleFilter.BodyworkFilter) {
                    val filter = (vehicleFilter as HomeVehicleFilter.BodyworkFilter).bodyworkCharacteristics.getCode()
                    if (filter == vehicle.characteristics?.bodyworkCategory) {
                        return@filter true
                    }
                }
                return@filter false
            }
            return@filter true
        }.toCollection(ArrayList())
    }

    override fun getResultTitle(result: SearchResult.Result): String {
        val currentCurrencyAmount = result.price.amount
        // Scales the amount by the regular/amount ratio, which gives the regular amount: amount 80
        // and regularAmount 100 gives 80 / 0.8 = 100. The value is then truncated to a whole
        // number before formatting.
        var newCurrencyAmount = currentCurrencyAmount / (result.price.amount.toFloat() / result.price.regularAmount)
        newCurrencyAmount = newCurrencyAmount.toInt().toFloat()
        return PriceUtil.formatCurrency(newCurrencyAmount.toInt(), result.currencyCode)
    }

    /**
     * Formats the current price amount as it is, without the scaling used for the title.
     */
    override fun getResultSubtitle(result: SearchResult.Result): String {
        val currentCurrencyAmount = result.price.amount
        return PriceUtil.formatCurrency(currentCurrencyAmount, result.currencyCode)
    }

    /**
     * The list position is reported only for rows outside the other-stations section, and sbf is
     * "other_station" only for that section.
     */
    override fun onItemClicked(element: CarResultAdapterItem.CarResultItem, position: Int) {
        val isStation = element.nearestResultsMode is CarResultAdapterItem.NearestResultsMode.Station
        val analyticsInfo = CarResultAnalyticsInfo(
            carModelCode = element.result.vehicleCode,
            sbf = if (isStation) "other_station" else "no",
            carModelPosition = if (isStation) null else position
        )
        // The location id is replaced with the station's parking id for Station rows and set to
        // null for all other rows.
        val result = element.result.copy(location_id = (element.nearestResultsMode as? CarResultAdapterItem.NearestResultsMode.Station)?.parking?.id)

        // Any row from a nearest-date or other-station section asks for confirmation; main-section
        // rows do not.
        onResultSelected(result, element.nearestResultsMode !is CarResultAdapterItem.NearestResultsMode.None, analyticsInfo, element.nearestResultsMode)
    }

    /**
     * Handles a chosen result in this order: analytics, restriction dialog, confirmation for
     * another date or station, then selection and navigation. The restriction dialog returns
     * early, so a restricted car is never selected here.
     */
    fun onResultSelected(result: SearchResult.Result, confirmBeforeSelection: Boolean, analyticsInfo: CarResultAnalyticsInfo? = null, nearestResultsMode: CarResultAdapterItem.NearestResultsMode) {
        val provider = (dataProvider as CarResultsDataProvider)
        val bookingLocation = provider.searchManager.bookingLocation

        val nearestDate = nearestResultsMode is CarResultAdapterItem.NearestResultsMode.Date

        // Both totals come from rebuilding the rows with the current filter, so they count only
        // cars visible in the list when the choice is made.
        analyticsInfo?.let {
            val carrierTotal = buildItems().count { it is CarResultAdapterItem.CarResultItem }
            val carsNotAvailableTotal = buildItems().filterIsInstance(CarResultAdapterItem.CarResultItem::class.java).count { it.result.showAvailableVehiclesWarning }
            val bundle = bundleOf(
                "car_model_name" to analyticsInfo.carModelCode,
                "SBF" to analyticsInfo.sbf,
                "total_cars_with_availability_warning" to carsNotAvailableTotal,
                "total_cars_in_srp" to carrierTotal,
                "has_selected_x_car_left" to result.showAvailableVehiclesWarning)
            analyticsInfo.carModelPosition?.let { position -> bundle.putInt("car_model_position", position) }
            analyticsManager.trackEvent(AnalyticsEvent(bundle,
                "select_car_model",
                "select_car_model",
                analyticsInfo.carModelCode))
        }

        // The dialog needs a non-null activity, and its button only dismisses it.
        if (result.hasYdRestriction && result.ydRestrictionMessage != null) {
            val restriction = result.ydRestrictionMessage
            val dialog = DialogUtil.createBindingDialog(activity!!, DialogCarRestrictionBinding::class.java, object : DialogUtil.DialogBindingCallback<DialogCarRestrictionBinding> {
                override fun bind(binding: DialogCarRestrictionBinding, dialog: Dialog) {
                    val emphasizeText = VirtuoEmphasizeText(binding.textview.context)
                    emphasizeText.emphasize(restriction!!)
                    emphasizeText.setItalic(true)
                    emphasizeText.applyTo(binding.textview)

                    binding.ctaButton.setOnClickListener{_ -> dialog.dismiss()}
                }
            }, true)

            dialog.show()
            return
        }

        // The matching date group is found by comparing each result with its location id cleared
        // against the chosen result; when no group matches, the first group's dates are used.
        if (nearestDate && confirmBeforeSelection) {
            analyticsManager.trackEvent(AnalyticsEvent("SBF Another Date", "SBF_Another_Date"))
            val reAvailabilityDate = nearestDates.firstOrNull { group -> group.results.any { it.copy(location_id = null) == result } } ?: nearestDates.first()
            showFragment(LorriViaFragment.newInstance(LorriViaPresenter.Mode.DATE, result, reAvailabilityDate.from, reAvailabilityDate.to), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
        }
        else if ((provider.searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation)?.parking?.id.let { it != null && it != result.locationId } && confirmBeforeSelection) {
            analyticsManager.trackEvent(AnalyticsEvent("SBF Another Station", "SBF_Another_Station"))
            showFragment(LorriViaFragment.newInstance(LorriViaPresenter.Mode.STATION, result, null, null), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
        }
        else {
            val locationId = result.locationId
            // The parking comes from the result's locationId when present, otherwise from the
            // booking station.
            val parking = if (locationId != null) provider.findParking(locationId) else (bookingLocation as? BookingLocation.Station)?.parking

            // The stop-listening event is posted before the result is stored and the airport
            // access screen is added.
            if (parking?.hasAirport() == true) {
                rxBus.subject.onNext(MakeBookingContainerStopListeningEvent())

                provider.selectResult(result)
                addFragment(AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.CreateBooking(result)), true)
            }
            else {
                // The result is stored before the container is asked to show options, in delivery
                // or station mode.
                provider.selectResult(result)

                val fragmentMode = OptionsFragment.OptionsMode.CreateBooking(bookingLocation is BookingLocation.Delivery)
                val optionsFragmentBundle = bundleOf("param_options_mode" to fragmentMode)
                val event = MakeBookingContainerEvent(OptionsFragment::class.java.name, optionsFragmentBundle, false)
                rxBus.subject.onNext(event)
            }
        }
    }

    // Applies a vehicle filter selected from the filters section and refreshes the list
    private fun handleRxEvent(event: Any?) {
        if (event is HomeVehicleFilter) {
            vehicleFilter = event
            (view as CarResultsViewProxy).adapter.submitList(buildItems())
        }
    }

    /**
     * Returns to the booking flow by adding the calendar fragment, then clears the search dates so
     * a new date range has to be picked.
     */
    override fun refresh() {
        selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)

        createCalendarNavigation()
        val dateFragment = CalendarNavigation.createBookingFragment(activity)
        addFragment(dateFragment, false)

        val searchManager = (dataProvider as CarResultsDataProvider).searchManager
        CrashlyticsUtil.log("Reset dates")
        searchManager.searchDates = null
    }
}
