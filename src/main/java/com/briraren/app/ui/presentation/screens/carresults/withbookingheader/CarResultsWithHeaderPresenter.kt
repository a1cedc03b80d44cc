/*
 * Drives the car search results screen that sits under a booking header, from the search manager's
 * cached results to the list shown in the view's adapter. The init block fills the header and
 * either renders the results at once or starts a refresh. It also listens for vehicle filter
 * events on the RxBus and for new search results on a flow, and both rebuild the list through
 * onVehiclesRefreshed. buildListItems assembles filter chips, the main results, nearest-date and
 * nearest-location sections, each filtered by the shared vehicleFilter. A tap on a car goes
 * through onCarResultClicked to openResult, which logs analytics and then shows a restriction
 * dialog, a confirmation screen for another date or station, airport access options, or the
 * options screen.
 */
package com.briraren.app.ui.presentation.screens.carresults.withbookingheader

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.toAPIException
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.createBookingFlowNavigation
import com.briraren.app.core.util.showLorriVia
import com.briraren.app.databinding.DialogCarRestrictionBinding
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal.BookingHeaderDateModalFragment
import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDataProvider
import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDef
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryPresenter
import com.briraren.app.ui.presentation.screens.lorrivia.OtherChoiceConfirmationMode
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.presentation.screens.options.withbookingheader.OptionsWithHeaderFragment
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Takes the lifecycle scope from its creator and exposes it as coroutineScope for
 * AsyncAnalyticsRetriever, so both the results collector and the analytics work stop with the
 * lifecycle.
 */
@AnalyticsLoggerAnnotation
class CarResultsWithHeaderPresenter(provider: BaseCarResultsDataProvider, view: CarResultsWithHeaderViewProxy, private val lifecycleScope: LifecycleCoroutineScope) : BasePresenter<BaseCarResultsDataProvider, CarResultsWithHeaderDef.IView>(provider, view), CarResultsWithHeaderDef.IPresenter,
    AsyncAnalyticsRetriever {

    private val rxBus: RxBus by inject()
    /**
     * Resolved on first use through getAnalyticsManager, from the Koin scope with id
     * "environmentScope" and qualifier "Environment"; getOrCreateScope opens that scope if it does
     * not exist yet.
     */
    private val analyticsManagerProvider = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val permissionHelper: PermissionHelper by inject()
    /**
     * Holds the RxBus filter subscription made in init; cleared in onDestroy so events stop
     * reaching this presenter.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as All, is replaced by each HomeVehicleFilter from the RxBus, and is read by
     * filterByVehicle on every list rebuild.
     */
    var vehicleFilter: HomeVehicleFilter = HomeVehicleFilter.All

    /**
     * Set true in onResume and false in onPause.
     */
    var searchStarted = false

    /**
     * The screen is set up only when the booking location is known and results are cached;
     * otherwise just the make-reservation bottom bar is shown, with no subscriptions or header.
     */
    init {
        val searchResults = provider.getSearchManager().searchResults.value
        if (getBookingLocation() != BookingLocation.Unknown && searchResults != null) {

            // Set the current step
            provider.getSearchManager().currentStep = SearchManager.Step.CAR_RESULTS

            // Setup the booking header
            var locationName = provider.bookingLocation.locationName.orEmpty()
            // The header is filled here for the first display and again on every
            // onVehiclesRefreshed call.
            val dates = provider.getSearchManager().searchDates
            view.binding.run {
                bookingHeader.setDates(dates)
                bookingHeader.locationName = locationName
            }

            // If the search results is empty or needs a refresh, we need to refresh them
            val results = searchResults.results
            val nearestLocations = searchResults.nearestLocations
            val nearestDates = searchResults.nearestDates
            // The provider's configuration decides from the three result lists whether the cached
            // results can be shown; if not, the loading state stays on until onVehiclesRefreshed
            // or onVehiclesRefreshFailed runs, since both clear it.
            val shouldShowResults = provider.configurationLoader.areResultsAvailable(results, nearestLocations, nearestDates)
            if (shouldShowResults) {
                onVehiclesRefreshed()
            } else {
                setLoading(true)
                provider.refreshVehicles()
            }

            // Only HomeVehicleFilter events matter here; any other event type on the bus is
            // ignored. Each filter replaces the current one and rebuilds the whole list.
            disposables.add(rxBus.events.subscribe {
                if (it is HomeVehicleFilter) {
                    vehicleFilter = it
                    onVehiclesRefreshed()
                }
            })

            // Runs on the main thread inside the lifecycle scope, so it ends with the lifecycle;
            // null emissions are skipped and each non-null one rebuilds the header and list.
            lifecycleScope.launch(Dispatchers.Main) {
                provider.getSearchManager().searchResults.collect {
                    if (it != null) {
                        onVehiclesRefreshed()
                    }
                }
            }

        } else {
            // We can't display the results here
            showBottomBar(BottomBarable.Category.MAKE_RESERVATION)
        }
    }

    /**
     * Delivery bookings get their own screen name; every other location type uses "Booking
     * Results".
     */
    override fun getScreenName() = if (getBookingLocation() is BookingLocation.Delivery) "D&C Booking Results" else "Booking Results"

    override val coroutineScope: CoroutineScope get() = lifecycleScope

    /**
     * Subscriptions are cleared before the base class tears down.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun showDatePicker() {
        BookingHeaderDateModalFragment.showIn(activity!!)
    }

    /** A failed vehicles refresh reported by the data provider. */
    override fun showError(error: Throwable) = onVehiclesRefreshFailed(error)

    /**
     * Ends the loading state first, then routes errors that convert to an API exception through
     * handleError and shows the generic error text for all others.
     */
    override fun onVehiclesRefreshFailed(e: Throwable?) {
        setLoading(false)
        val apiException = e.toAPIException()
        if (apiException != null) {
            handleError(apiException)
        } else {
            showErrorMessage(R.string.error_generic)
        }
    }

    /**
     * The parking id passed on is the result's own parkingId, else the parking of the booked
     * station, else null; the search snapshot id comes from the current cached results.
     */
    override fun onCarDetailsClicked(searchResult: SearchResult.Result) {
        val provider = provider as BaseCarResultsDataProvider
        getAnalyticsManager().trackEvent(AnalyticsEvent("Car Details From Results", "Car_Details_From_Results"))

        val station = getBookingLocation() as? BookingLocation.Station
        openFragment(AboutCarFragment.newInstance(searchResult.carModelCode, searchResult, searchResult.parkingId ?: station?.parking?.id, provider.getSearchManager().searchResults.value?.searchSnapshotId), false, true)
    }

    /**
     * Inside the booking flow, back only moves the step back to LOCATION_SELECTION and keeps the
     * results; outside it, the cached results are cleared. The return value is true only when this
     * instance is a ConfirmInventoryPresenter.
     */
    override fun handleBackNavigation(): Boolean {
        val provider = provider as BaseCarResultsDataProvider
        val clickedBack = !BookingFlowNavigation.isNotInBookingFlow(activity!!)
        if (clickedBack) {
            provider.getSearchManager().currentStep = SearchManager.Step.LOCATION_SELECTION
        } else {
            provider.getSearchManager().clearResult()
        }
        // If this is a confirm inventory screen
        return this is ConfirmInventoryPresenter
    }

    /**
     * Distance is taken in imperial units when the country is not metric; an unknown car model
     * gives a range of 0, which is still formatted.
     */
    override fun getMileageText(vehicleCode: String): String {
        val provider = provider as BaseCarResultsDataProvider
        val country = provider.country
        val car = provider.getCarModel(vehicleCode)
        val mileageRange = car?.getMaxDistance(!country.isMetric()) ?: 0
        return MileageUtil.formatMileage(mileageRange, country, context!!)
    }

    /**
     * The title is the provider's price formatting, while getPriceText formats the raw amount with
     * the result's currency code.
     */
    fun getResultTitle(result: SearchResult.Result) = (provider as BaseCarResultsDataProvider).formatPrice(result)
    fun getPriceText(result: SearchResult.Result) = PriceUtil.formatPrice(result.price.amount, result.currencyCode)

    fun getAnalyticsManager() : AnalyticsManager = analyticsManagerProvider.value

    /**
     * Both getters give an empty list when no search results are cached.
     */
    fun getResults() = (provider as BaseCarResultsDataProvider).getSearchManager().searchResults.value?.results ?: emptyList()
    fun getNearestDates() = (provider as BaseCarResultsDataProvider).getSearchManager().searchResults.value?.nearestDates ?: emptyList()

    fun getBookingLocation() = (provider as BaseCarResultsDataProvider).bookingLocation

    /**
     * Restores the CAR_RESULTS step, which handleBackNavigation may have moved to
     * LOCATION_SELECTION.
     */
    override fun onResume() {
        (provider as BaseCarResultsDataProvider).getSearchManager().currentStep = SearchManager.Step.CAR_RESULTS
        searchStarted = true
    }

    override fun onPause() {
        searchStarted = false
    }

    /**
     * Rebuilds both the header and the complete item list, and hands the adapter a new list each
     * time.
     */
    override fun onVehiclesRefreshed() {
        // Update UI
        setLoading(false)

        // Setup the booking header
        val provider = provider as BaseCarResultsDataProvider
        var locationName = provider.bookingLocation.locationName.orEmpty()
        val dates = provider.getSearchManager().searchDates
        val proxy = view as CarResultsWithHeaderViewProxy
        val binding = proxy.binding
        binding.bookingHeader.setDates(dates)
        binding.bookingHeader.locationName = locationName
        val listAdapter = proxy.adapter
        val items = buildListItems()
        listAdapter.submitList(items)
    }

    /**
     * Results whose car model the provider cannot find are dropped under every filter. Otherwise a
     * result stays for All, for Electric when its model is electric, or for a bodywork filter
     * whose code equals the model's bodyworkCategory. Example: with Electric chosen and results
     * for an unknown model, an electric model and a petrol model, only the electric one is kept.
     * Input order is preserved.
     */
    fun filterByVehicle(list: List<SearchResult.Result>): ArrayList<SearchResult.Result> {
        val provider = provider as BaseCarResultsDataProvider
        val filtered = arrayListOf<SearchResult.Result>()
        list.forEach {
            val carModel = provider.getCarModel(it.carModelCode) ?: return@forEach
            if (vehicleFilter == HomeVehicleFilter.All ||
                (vehicleFilter == HomeVehicleFilter.Electric && carModel.isElectric) ||
                (vehicleFilter is HomeVehicleFilter.BodyworkFilter && (vehicleFilter as HomeVehicleFilter.BodyworkFilter).bodyworkCharacteristics.code == carModel.characteristics?.bodyworkCategory)
            ) {
                filtered += it
            }
        }
        return filtered
    }

    /**
     * Station items get location_id set to that station's parking id, and all others get null. The
     * result counts as nearest for Date and Station modes, and the list position is logged only
     * for items that are not from another station.
     */
    override fun onCarResultClicked(item: CarResultAdapterItem.CarResultItem, position: Int) {
        val isOtherLocation = item.nearestResultsMode is CarResultAdapterItem.NearestResultsMode.Station
        val addNewLocationAnalytics = if (isOtherLocation) {
            "other_station"
        } else {
            "no"
        }
        openResult(
            item.result.copy(location_id = (item.nearestResultsMode as? CarResultAdapterItem.NearestResultsMode.Station)?.parking?.id),
            item.nearestResultsMode !is CarResultAdapterItem.NearestResultsMode.None,
            infoAnalytics = CarResultAnalyticsInfo(
                item.result.carModelCode,
                addNewLocationAnalytics,
                carModelPosition = if (!isOtherLocation) position else null
            ),
            item.nearestResultsMode
        )
    }

    /**
     * Builds the items in a fixed order: the filter chips, the main results or a no-cars notice,
     * the nearest dates, then the nearest locations.
     */
    fun buildListItems(): ArrayList<CarResultAdapterItem> {
        val provider = provider as BaseCarResultsDataProvider
        val items = arrayListOf<CarResultAdapterItem>()
        val cars = filterByVehicle(getResults())
        // Each nearest-date entry keeps only its filtered results; an entry whose results all
        // filter out is dropped, so no empty date subtitle appears.
        val dates = arrayListOf<SearchResult.NearestDates>()
        getNearestDates().forEach {
             filterByVehicle(it.results).takeIf { it.isNotEmpty() }?.let { filtered ->
                 dates += it.copy(results = filtered)
             }
        }
        val locations = provider.getSearchManager().searchResults.value?.nearestLocations ?: emptyList()
        val filteredLocations = arrayListOf<SearchResult.NearestLocations>()
        locations.forEach {
            filterByVehicle(it.results).takeIf { it.isNotEmpty() }?.let { filtered ->
                filteredLocations += it.copy(results = filtered)
            }
        }

        // Construct filter list
        val modelCodes = getResults().map { it.carModelCode } + getNearestDates().flatMap { it.results.map { it.carModelCode } } + locations.flatMap { it.results.map { it.carModelCode } }
        // Chips are built from the unfiltered codes of all three sources, so choosing a filter
        // never removes the other chips. A model listed both in the main results and under a
        // nearby station counts once.
        val distinctCodes = modelCodes.distinct()
        val allCars = distinctCodes.mapNotNull { code ->
            provider.getCarModel(code)
        }

        // Only bodywork attributes that at least one found car uses are kept, ordered by their
        // position value.
        val bodyworkAttributes = provider.getCarModelCharacteristics()?.modelAttributes?.filter { attribute ->
            allCars.any {
                val category = it.characteristics?.bodyworkCategory
                category == attribute.code
            }
        }?.sortedBy { it.position } ?: emptyList()

        // Add filters if they are not empty
        val bodyworkFilters = bodyworkAttributes.map { HomeVehicleFilter.BodyworkFilter(it) }
        // Electric comes first, then the bodywork chips, and All is put at index 0 only when at
        // least one other chip exists. Example: electric cars plus two used bodywork types give
        // All, Electric, B1, B2; with none of these, no filter section is added.
        val filters = arrayListOf<HomeVehicleFilter>()
        if (allCars.any { it.isElectric }) {
            filters += HomeVehicleFilter.Electric
        }
        filters += bodyworkFilters
        if (filters.isNotEmpty()) {
            filters.add(0, HomeVehicleFilter.All)
            items += CarResultAdapterItem.FiltersSection(filters)
        }

        // This tests the unfiltered main results. When results exist but the filter removes them
        // all, neither the no-cars notice nor the subtitle is added for the main section.
        val hasNoAvailableCars = getResults().isEmpty()
        val resources = context.resources

        if (hasNoAvailableCars) {
            val text = context!!.getString(R.string.results_title_no_vehicle_no_airport, getBookingLocation().locationName)
            items += CarResultAdapterItem.NoCarsFoundSection(text)
        } else {
            if (cars.isNotEmpty()) {
                // The plural picks its form from the filtered count and also receives the count
                // and the location name as format arguments.
                val subtitle = if (getBookingLocation() is BookingLocation.Delivery) R.plurals.results_label_available_car else R.plurals.results_label_available_cars_station
                val text = context.resources.getQuantityString(subtitle, cars.size, cars.size, getBookingLocation().locationName)
                items += CarResultAdapterItem.SectionSubtitle(text)

                // Items whose car model lookup fails are skipped through a null and filterNotNull,
                // and all main results use mode None.
                items.addAll(cars.map {
                    val carModel = provider.getCarModel(it.carModelCode) ?: return@map null
                    val bodyworkCategory = carModel.characteristics?.bodyworkCategory
                    val bodyworkAttribute = provider.getCarModelCharacteristics()?.modelAttributes?.firstOrNull {
                        it.code == bodyworkCategory
                    }
                    CarResultAdapterItem.CarResultItem(
                        result = it,
                        vehicle = carModel,
                        bodyworkType = bodyworkAttribute,
                        nearestResultsMode = CarResultAdapterItem.NearestResultsMode.None
                    )
                }.filterNotNull())
            }
        }

        // Nearest dates
        if (dates.isNotEmpty()) {
            val otherDatesTitle = context!!.getString(R.string.results_title_other_dates)
            items += CarResultAdapterItem.SectionTitle(otherDatesTitle)
            // Each date gets a subtitle with its start time converted to the location's local
            // time, then its cars with both start and end converted the same way for the Date
            // mode.
            dates.forEach { date ->
                val dateText = context!!.getString(R.string.results_label_other_date, DateUtil.formatDayMonthTime(provider.convertToLocationTime(date.locationId, date.startTime), context!!))
                items += CarResultAdapterItem.SectionSubtitle(dateText)
                items += date.results.map {
                    val carModel = provider.getCarModel(it.carModelCode) ?: return@map null
                    val bodyworkCategory = carModel.characteristics?.bodyworkCategory
                    val bodyworkAttribute = provider.getCarModelCharacteristics()?.modelAttributes?.firstOrNull {
                        it.code == bodyworkCategory
                    }
                    val startTime = provider.convertToLocationTime(date.locationId, date.startTime)
                    val endTime = provider.convertToLocationTime(date.locationId, date.endTime)
                    CarResultAdapterItem.CarResultItem(
                        result = it,
                        vehicle = carModel,
                        bodyworkType = bodyworkAttribute,
                        nearestResultsMode = CarResultAdapterItem.NearestResultsMode.Date(startTime, endTime)
                    )
                }.filterNotNull()
            }
        }

        // Nearest locations
        if (filteredLocations.isNotEmpty()) {
            val otherLocationsTitle = context!!.getString( if (getBookingLocation() is BookingLocation.Delivery) R.string.results_title_other_sectoriels else R.string.results_title_other_locations)
            items += CarResultAdapterItem.SectionTitle(otherLocationsTitle)
            filteredLocations.forEach { nearestLocation ->
                val stationText = resources.getQuantityString(R.plurals.results_label_available_cars_station, nearestLocation.results.size, nearestLocation.results.size, provider.getParkingById(nearestLocation.id)?.name ?: nearestLocation.name)
                items += CarResultAdapterItem.SectionSubtitle(stationText)
                items += nearestLocation.results.map {
                    val carModel = provider.getCarModel(it.carModelCode) ?: return@map null
                    val bodyworkCategory = carModel.characteristics?.bodyworkCategory
                    val bodyworkAttribute = provider.getCarModelCharacteristics()?.modelAttributes?.firstOrNull {
                        it.code == bodyworkCategory
                    }
                    // The parking can be null when the id does not resolve; it is passed into the
                    // Station mode as it is.
                    val parking = provider.getParkingById(nearestLocation.id)
                    CarResultAdapterItem.CarResultItem(
                        result = it,
                        vehicle = carModel,
                        bodyworkType = bodyworkAttribute,
                        nearestResultsMode = CarResultAdapterItem.NearestResultsMode.Station(parking)
                    )
                }.filterNotNull()

            }
        }

        return items
    }

    /**
     * When analytics info is given, the current list is built again to count its car items. Both
     * counts follow the current vehicleFilter.
     */
    private fun openResult(result: SearchResult.Result, isNearest: Boolean, infoAnalytics: CarResultAnalyticsInfo?, mode: CarResultAdapterItem.NearestResultsMode) {
        val provider = provider as BaseCarResultsDataProvider
        val location = getBookingLocation()
        val isFromNearestDate = mode is CarResultAdapterItem.NearestResultsMode.Date

        if (infoAnalytics != null) {
            // numberOfCars counts every car item in all sections, and sbfCars counts only those
            // whose mode is not None.
            val numberOfCars = buildListItems().count { it is CarResultAdapterItem.CarResultItem }
            val sbfCars = buildListItems().filterIsInstance<CarResultAdapterItem.CarResultItem>()
                .count { it.nearestResultsMode !is CarResultAdapterItem.NearestResultsMode.None }
            getAnalyticsManager().logCarResultSelected(sbfCars, numberOfCars, infoAnalytics.carModelPosition, infoAnalytics.sbf, infoAnalytics.carModelCode, isNearest)
        }

        val restrictionMessage = result.restrictionMessage
        // The first matching branch wins. A restricted result that has a message only shows the
        // dialog and does not navigate, even when it is a nearest result.
        when {
            result.isRestricted && restrictionMessage != null -> {
                DialogUtil.createBindingDialog(activity!!, DialogCarRestrictionBinding::class.java, object : DialogUtil.DialogBindingCallback<DialogCarRestrictionBinding> {
                    override fun bind(binding: DialogCarRestrictionBinding, dialog: android.app.Dialog) { binding.message.text = restrictionMessage }
                }, true).show()
            }
            isFromNearestDate && isNearest -> {
                // Go confirm other choice screen if it's an SBF
                getAnalyticsManager().trackEvent(AnalyticsEvent("SBF Another Date", "SBF_Another_Date"))
                // Start and end times are taken from the nearest-date entry that holds the tapped
                // result.
                val nearestDate = getNearestDates().firstOrNull { date ->
                    date.results.any { it.copy(location_id = result.location_id) == result }
                } ?: getNearestDates().first()
                // The lookup matches a date entry's result by copying it with the tapped result's
                // location_id, since that field was replaced in onCarResultClicked. When nothing
                // matches, the first date entry is used, and first() throws if the list is empty.
                NavigationUtil.showLorriVia(activity!!, OtherChoiceConfirmationMode.DATE, result, nearestDate.startTime, nearestDate.endTime)
            }
            // Whether the result belongs to another location is decided by the provider; a result
            // that is not from another location falls through to the normal booking path.
            provider.isOtherLocation(result) && isNearest -> {
                // Go confirm other choice screen if it's an SBF
                getAnalyticsManager().trackEvent(AnalyticsEvent("SBF Another Station", "SBF_Another_Station"))
                NavigationUtil.showLorriVia(activity!!, OtherChoiceConfirmationMode.STATION, result, null, null)
            }
            else -> {
                // Airport access is read from the result's own parking when it has a parkingId,
                // else from the booked station's parking, and is false when neither is found.
                val hasAirportAccess = if (result.parkingId != null) {
                    // Fetch parking by id
                    provider.getParkingById(result.parkingId!!)?.hasAirport() ?: false
                } else {
                    val station = (location as? BookingLocation.Station)
                    station?.parking?.hasAirport() ?: false
                }
                // The vehicle is selected before navigating, so the next screen finds it already
                // set; airport parkings go to the access-means screen and all others go to the
                // options screen.
                provider.selectVehicleResult(result)
                if (hasAirportAccess) {
                    openFragment(AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.CreateBooking(result)), true, true)
                } else {
                    openFragment(OptionsWithHeaderFragment(), true, true)
                }
            }
        }
    }

}
