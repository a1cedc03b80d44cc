/*
 * Presenter for the car results step of booking. It reads the search manager's current results,
 * filters them by the chosen vehicle filter, and turns them into adapter rows: a filter bar, then
 * cars at the chosen location, at other dates, and at nearby locations. When a location and
 * results exist at construction, it listens for filter events on the rx bus and for new search
 * results, and rebuilds the list via onVehiclesRefreshed on each. A tapped car goes through
 * navigateToResult, which logs analytics and then picks one next step. cleanUp must run to dispose
 * the bus subscription.
 */
package com.briraren.app.ui.presentation.screens.carresults.legacy

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.CarFiltersUpdatedEvent
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.MakeBookingContainerStopListeningEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.asExceptionErrorOrNull
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.showLorriVia
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.databinding.DialogCarRestrictionBinding
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.showAlert
import com.briraren.app.ui.presentation.screens.aboutcar.AboutCarFragment
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.prepareCalendarNavigation
import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDataProvider
import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDef
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.lorrivia.OtherChoiceConfirmationMode
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class CarResultsPresenter(provider: BaseCarResultsDataProvider,
						  view: CarResultsViewProxy,
						  lifecycleScope: LifecycleCoroutineScope) : MakeBookingChildPresenter<BaseCarResultsDataProvider, CarResultsDef.IView>(provider, view), CarResultsDef.IPresenter, AsyncAnalyticsRetriever {
	/**
	 * Set true in onResume and false in onPause, so it is true only while the screen is resumed.
	 */
	private var resumed = false
	override val scope: LifecycleCoroutineScope = lifecycleScope
	/**
	 * Exposes the same lifecycle scope passed to the constructor, so coroutines launched through
	 * it are cancelled with that lifecycle.
	 */
	override val coroutineScope: CoroutineScope get() = scope
    private val rxBus: RxBus by inject()

	/**
	 * Resolved on first use from the Koin scope with id "environmentScope" and qualifier
	 * "Environment"; getOrCreateScope opens that scope if it does not exist yet.
	 */
	val analyticsManager: AnalyticsManager by lazy {
		getKoin()
			.getOrCreateScope("environmentScope", named("Environment"))
			.get()
	}

	private val permissionHelper: PermissionHelper by inject()

	private val disposables = CompositeDisposable()
	/**
	 * Filter applied by filterResults; All keeps every car with a known model. It is replaced
	 * whenever a HomeVehicleFilter arrives on the rx bus, and the list is then rebuilt.
	 */
	var vehicleFilter: HomeVehicleFilter = HomeVehicleFilter.All

	/**
	 * The Delivery location type gets a separate analytics screen name; every other location type
	 * shares one name.
	 */
	override fun getScreenName(): String
		{
			return if (location is BookingLocation.Delivery) {
				"D&C Booking Results"
			}
			else {
				"Booking Results"
			}
		}

	/**
	 * Read from the provider on each access, so it always reflects the provider's current booking
	 * location.
	 */
	val location: BookingLocation
		get() = (dataProvider as BaseCarResultsDataProvider).bookingLocation

	init {
		val currentSearchResult = provider.getSearchManager().searchResults.value
		// With an unknown location or no search result yet, only the bottom bar category is set:
		// no bus or flow subscription is made, so later filter events and result updates are not
		// observed by this instance.
		if (location == BookingLocation.Unknown || currentSearchResult == null) {
			setBottomBarCategory(BottomBarable.Category.MAKE_RESERVATION)
		}
		else {
			// we have results, we need to refresh if we changed due date or location
			provider.getSearchManager().currentStep = SearchManager.Step.CAR_RESULTS

			// the displayed results may not match the current search anymore
			if (provider.configurationLoader.areResultsAvailable(
					currentSearchResult.results,
					currentSearchResult.nearestLocations,
					currentSearchResult.nearestDates
				).not()
			) {
				// The stored results no longer match the current search, so a spinner is shown
				// while the provider reloads; onVehiclesRefreshed or showError then hides it.
				showLoading(true)
				provider.refreshVehicles()
			}
			else {
				// Results are still valid, so the list is built at once without a reload.
				onVehiclesRefreshed()
			}

			// Only HomeVehicleFilter events are handled; any other bus event is ignored. The
			// subscription is held in disposables and ends in cleanUp.
			disposables.add(rxBus.subject.subscribe {
				when(it) {
					// refresh if we are notified that a filter was chosen
					is HomeVehicleFilter -> {
						vehicleFilter = it
						onVehiclesRefreshed()
					}
				}
			})

			// Collected on the main thread for the life of the lifecycle scope; each non-null
			// result set rebuilds the adapter list, and null emissions are skipped.
			lifecycleScope.launch(Dispatchers.Main) {
				provider.getSearchManager()
					.searchResults
					.collect {
						if (it != null) {
							onVehiclesRefreshed()
						}
					}
			}
		}
	}

	override fun openCarDetails(searchResult: SearchResult.Result) {
		analyticsManager.logEvent(AnalyticsEvent("Car Details From Results", "Car_Details_From_Results"))

		val provider = dataProvider as BaseCarResultsDataProvider
		// Prefers the parking id carried by the result; without one it falls back to the parking
		// name of the booking station, and it stays null for non-station locations.
		val stationName = searchResult.parkingId
			?: (provider.bookingLocation as? BookingLocation.Station)?.parking?.name

		pushFragment(AboutCarFragment.newInstance(
			searchResult.carModelCode,
			searchResult,
			stationName,
			provider.getSearchManager().snapshotId
		), false, true)
	}

	override fun onPause() {
		resumed = false
	}

	/**
	 * Each resume marks the search manager step as CAR_RESULTS again.
	 */
	override fun onResume() {
		(dataProvider as BaseCarResultsDataProvider).getSearchManager().currentStep = SearchManager.Step.CAR_RESULTS
		resumed = true
	}

	override fun cleanUp() {
		// Disposing first stops filter events from rebuilding the list while the base class tears
		// down.
		disposables.dispose()
		super.cleanUp()
	}

	/**
	 * Hides the loading indicator and replaces the adapter contents with a full rebuild from the
	 * current search results and filter.
	 */
	override fun onVehiclesRefreshed() {
		showLoading(false)
		(view as CarResultsViewProxy).adapter.submitList(buildItems())
	}

	override fun getCarTitle(result: SearchResult.Result): String {
		return (dataProvider as BaseCarResultsDataProvider).formatPrice(result)
	}

	override fun showError(e: Throwable) {
		showLoading(false)
		// An error that asExceptionErrorOrNull can convert is shown by the activity when it is a
		// ContainerActivity. If the conversion yields null, or the activity is not a
		// ContainerActivity (the safe call then yields null), the generic alert is shown instead.
		e.asExceptionErrorOrNull()?.let { (activity as? com.briraren.app.ui.activity.ContainerActivity)?.showError(it) }
			?: showAlert(R.string.error_generic)
	}

	override fun getFormattedPrice(result: SearchResult.Result): String {
        return PriceUtil.formatPrice(result.price.amount, result.currencyCode)
	}

	override fun getMileageText(vehicleCode: String): String {
		val provider = dataProvider as BaseCarResultsDataProvider
		val country = provider.country
		val carModel = provider.getCarModel(vehicleCode)

		// A car model that cannot be found, or a missing max distance, is formatted as 0;
		// country.isMi is passed to getMaxDistance to pick the distance limit.
		return MileageUtil.formatMileage(carModel?.getMaxDistance(country.isMi) ?: 0, country, context)
	}

	/**
	 * Sends the user back to the calendar in create-booking mode and then clears the stored search
	 * dates.
	 */
	override fun resetDates() {
		setBottomBarCategory(BottomBarable.Category.MAKE_RESERVATION)
		prepareCalendarNavigation()
		pushFragment(CalendarNavigation.newInstance(null, null, CalendarNavigation.CalendarMode.CreateBooking, false), false, true )

		val searchManager = (dataProvider as BaseCarResultsDataProvider).getSearchManager()
		CrashlyticsUtil.log("Reset dates")
		searchManager.searchDates = null
	}

	/**
	 * Analytics marks only nearby-station items as "other_station" and records the list position
	 * only for non-station items; date alternatives count as "no" and keep their index.
	 * location_id is replaced by the station parking id, or by null for non-station items. Both
	 * date and station items stay within the same flow.
	 */
	override fun onCarResultClick(element: CarResultAdapterItem.CarResultItem, itemIndex: Int) {
		val isOtherStation = element.nearestResultsMode is CarResultAdapterItem.NearestResultsMode.Station

		val analyticsInfo = CarResultAnalyticsInfo(
			element.result.carModelCode,
			if (isOtherStation) "other_station" else "no",
			if (isOtherStation.not()) itemIndex else null
		)
		val nearestResultsMode = element.nearestResultsMode
		val addAirportParking = (nearestResultsMode as? CarResultAdapterItem.NearestResultsMode.Station)?.parking?.id

		val resultToAdd = element.result.copy(
			location_id = addAirportParking
		)

		navigateToResult(
			result = resultToAdd,
			isStayWithinSameFlow = nearestResultsMode !is CarResultAdapterItem.NearestResultsMode.None,
			analyticsInfo = analyticsInfo,
			nearestResultsMode = nearestResultsMode
		)
	}

	/**
	 * Keeps results in input order. A result whose car model cannot be found is always dropped.
	 * Example: with filter Electric, an electric car makes the outer test false and is kept, while
	 * a non-electric car enters the block, fails the BodyworkFilter cast and is dropped. With a
	 * bodywork filter, only cars whose bodywork category equals that filter's code are kept.
	 */
	fun filterResults(results: List<SearchResult.Result>): ArrayList<SearchResult.Result> {
		return arrayListOf<SearchResult.Result>().apply {
			results.forEach { result ->
				val vehicle = (dataProvider as BaseCarResultsDataProvider).getCarModel(result.carModelCode) ?: return@forEach

				if (vehicleFilter != HomeVehicleFilter.All && (vehicleFilter != HomeVehicleFilter.Electric || !vehicle.isElectric)) {
					val bodyworkAttribute = ((vehicleFilter as? HomeVehicleFilter.BodyworkFilter) ?: return@forEach).bodyworkCharacteristics
					if (bodyworkAttribute.getCode() != vehicle.characteristics?.bodyworkCategory) {
						return@forEach
					}
				}

				add(result)
			}
		}
	}

	/**
	 * Builds rows in this order: filter bar, main location section, nearest-dates section,
	 * nearest-locations section.
	 */
	fun buildItems(): ArrayList<CarResultAdapterItem> {
		val items = arrayListOf<CarResultAdapterItem>()

		// first of all, lets check if we have cars to display
		val carResults = filterResults(getResults())
		// Each nearest-dates group is filtered, and a group that ends up with no cars is removed
		// entirely.
		val nearestDates = arrayListOf<SearchResult.NearestDates>().apply {
			addAll(getNearestDates().mapNotNull { nearestDates ->
				filterResults(nearestDates.results).takeIf { it.isNotEmpty() }?.let { filtered ->
					nearestDates.copy(results = filtered)
				}
			})
		}
		val provider = dataProvider as BaseCarResultsDataProvider
		val nearestLocations = provider.getSearchManager().searchResults.value?.nearestLocations.orEmpty().mapNotNull { nearestLocation ->
			filterResults(nearestLocation.results).takeIf { it.isNotEmpty() }?.let { filtered ->
				nearestLocation.copy(results = filtered)
			}
		}
		// Filter choices come from the unfiltered results of all three sources, so the filter bar
		// keeps every option even while one filter hides cars. Codes are deduplicated and codes
		// without a known model are skipped.
		val carsModel = (getResults().map { it.carModelCode } + getNearestDates().flatMap { it.results }.map { it.carModelCode } + (provider.getSearchManager().searchResults.value?.nearestLocations.orEmpty().flatMap { it.results }).map { it.carModelCode })
			.distinct()
			.mapNotNull { provider.getCarModel(it) }
		// Only bodywork attributes matched by at least one car are offered, ordered by position;
		// missing model characteristics give no bodywork filters.
		val availableBodyworks = provider.getCarModelCharacteristics()?.modelAttributes?.filter { bodyworkAttribute ->
			carsModel.any { car ->
				car.characteristics?.bodyworkCategory == bodyworkAttribute.getCode()
			}
		}?.sortedBy { it.position } ?: listOf()
		val bodyworkFilterItems = availableBodyworks.map {
			HomeVehicleFilter.BodyworkFilter(it)
		}
		val filterList = arrayListOf<HomeVehicleFilter>().apply {
			if (carsModel.any { it.isElectric }) {
				add(HomeVehicleFilter.Electric)
			}
			addAll(bodyworkFilterItems)

			// All is put first only when at least one other filter exists. Example: electric cars
			// plus two bodywork types give [All, Electric, bodywork 1, bodywork 2]; no electric
			// cars and no matched bodywork give an empty list.
			if (any()) {
				add(0, HomeVehicleFilter.All)
			}
		}

		// The filter bar row is added only when there is at least one filter.
		CarResultAdapterItem.FiltersSection(filterList).takeIf { filterList.isNotEmpty() }?.let {
			items.add(it)
		}

		// The "no cars found" text depends on the unfiltered results. If cars exist but the filter
		// removes them all, this section shows neither that text nor a subtitle.
		if (getResults().isEmpty()) {
			val emptyString = context!!.getString(R.string.results_noCarsFound, location.name)
			items += CarResultAdapterItem.NoCarsFoundSection(emptyString)
		}
		else if (carResults.isNotEmpty()) {
			val currentLocationString = if (location is BookingLocation.Delivery) {
				R.plurals.results_carsAtLocation
			}
			else {
				R.plurals.results_carsAtLocationPickup
			}

			// The count is passed twice: once to choose the plural form and once as a format
			// argument before the location name.
			val currentLocationText = context.resources.getQuantityString(currentLocationString, carResults.size, carResults.size, location.name)
			items.add(CarResultAdapterItem.SectionSubtitle(currentLocationText))
			// Each car gets its model and matching bodywork attribute; items with no model found
			// are skipped.
			items.addAll(carResults.mapNotNull { result ->
				// get the car model
				val carModel = provider.getCarModel(result.carModelCode)
				if (carModel != null) {
					val attribute = carModel.findAttribute()

					CarResultAdapterItem.CarResultItem(
						result,
						carModel,
						attribute,
						nearestResultsMode = CarResultAdapterItem.NearestResultsMode.None
					)
				} else null
			})
		}

		// One "also available" title covers all date groups; each group gets a subtitle with its
		// start date in the location's time.
		if (nearestDates.isNotEmpty()) {
			items.add(CarResultAdapterItem.SectionTitle(context.getString(R.string.results_also_available)))

			nearestDates.forEach { nearestDatesItems ->
				val nearestDateTxt = context!!.getString(
					R.string.results_freeDate,
					DateUtil.formatDate(provider.convertToLocationTime(nearestDatesItems.locationId, nearestDatesItems.startDate), context)
				)

				items += CarResultAdapterItem.SectionSubtitle(nearestDateTxt)
				val carItemsOfNearestDate = nearestDatesItems.results.mapNotNull { carResult ->
					val carModel = provider.getCarModel(carResult.carModelCode)

					carModel?.let {
						val attribute = carModel.findAttribute()

						// The Date mode keeps the group's start and end converted to location
						// time; navigateToResult later finds the group again by comparing against
						// these same converted values.
						CarResultAdapterItem.CarResultItem(
							carResult,
							carModel,
							attribute,
							nearestResultsMode = CarResultAdapterItem.NearestResultsMode.Date(
								from = provider.convertToLocationTime(nearestDatesItems.locationId, nearestDatesItems.startDate),
								to = provider.convertToLocationTime(nearestDatesItems.locationId, nearestDatesItems.endDate)
							)
						)
					}
				}

				items += carItemsOfNearestDate
			}
		}

		// The section title wording depends on whether the booking is a delivery; each nearby
		// location then gets a subtitle with its car count.
		if (nearestLocations.isNotEmpty()) {
			val title = if (location is BookingLocation.Delivery) {
				context.getString(R.string.results_also_delivery)
			}
			else {
				context.getString(R.string.results_also_nearby)
			}

			items.add(CarResultAdapterItem.SectionTitle(title))

			nearestLocations.forEach { nearestLocation ->
				val nearestLocationTxt = context.resources.getQuantityString(
					R.plurals.results_carsAtLocationPickup,
					nearestLocation.results.size,
					nearestLocation.results.size,
					provider.getParkingById(nearestLocation.id)?.name ?: nearestLocation.name
				)

				items += CarResultAdapterItem.SectionSubtitle(nearestLocationTxt)

				items += nearestLocation.results.mapNotNull { nearestLocationResult ->
					val carModel = provider.getCarModel(nearestLocationResult.carModelCode)

					carModel?.let {
						val attribute = carModel.findAttribute()

						CarResultAdapterItem.CarResultItem(
							nearestLocationResult,
							carModel,
							attribute,
							nearestResultsMode = CarResultAdapterItem.NearestResultsMode.Station(
								provider.getParkingById(nearestLocation.id)
							)
						)
					}
				}
			}
		}

		return items
	}

	/**
	 * Returns the first model attribute whose code equals the vehicle's bodywork category, or null
	 * when there is no match or the data is missing.
	 */
	private fun Vehicle.findAttribute(): Init.CarModelCharacteristicsAttribute? = (dataProvider as BaseCarResultsDataProvider).getCarModelCharacteristics()?.modelAttributes?.firstOrNull { attribute ->
		attribute.getCode() == characteristics?.bodyworkCategory
	}

	/**
	 * Both accessors return an empty list when no search result is stored.
	 */
	fun getNearestDates(): List<SearchResult.NearestDates> = (dataProvider as BaseCarResultsDataProvider).getSearchManager().searchResults.value?.nearestDates.orEmpty()
	fun getResults(): List<SearchResult.Result> = (dataProvider as BaseCarResultsDataProvider).getSearchManager().searchResults.value?.results.orEmpty()

	fun navigateToResult(result: SearchResult.Result, isStayWithinSameFlow: Boolean, analyticsInfo: CarResultAnalyticsInfo?, nearestResultsMode: CarResultAdapterItem.NearestResultsMode) {
		val provider = dataProvider as BaseCarResultsDataProvider
		val location = provider.bookingLocation
		val isSBFBooking = nearestResultsMode is CarResultAdapterItem.NearestResultsMode.Date

		analyticsInfo?.let {
			// Both counts rebuild the item list with the current filter. The total counts every
			// car row; the second counts rows from date or station alternatives.
			val carCountTotal = buildItems().count { it is CarResultAdapterItem.CarResultItem }
			val carCountSBF = buildItems().filterIsInstance<CarResultAdapterItem.CarResultItem>().count { it.nearestResultsMode !is CarResultAdapterItem.NearestResultsMode.None }

			analyticsManager.logCarResultSelected(
				carCountSBF,
				carCountTotal,
				analyticsInfo.carModelPosition,
				analyticsInfo.sbf,
				analyticsInfo.carModelCode,
				isStayWithinSameFlow
			)
		}

		// A restriction needs both the flag and a message. It takes precedence over all other
		// branches and only shows a dialog, so nothing is selected.
		if (result.hasRestriction && result.restrictionMessage != null) {
			// car restriction
			val restrictionMessage = result.restrictionMessage
			DialogUtil.createBindingDialog(
				activity!!,
				DialogCarRestrictionBinding::class.java,
				object : DialogUtil.DialogBindingCallback<DialogCarRestrictionBinding> { override fun bind(binding: DialogCarRestrictionBinding, dialog: android.app.Dialog) {
					binding.message.text = restrictionMessage
				} },
				true)
				.show()
		}
		else if (isSBFBooking && isStayWithinSameFlow) {
			// we selected a car for a date not available on this station
			// let's confirm first
			analyticsManager.logEvent(AnalyticsEvent("SBF Another Date", "SBF_Another_Date"))

			// The date confirmation takes its dates from the nearest-dates group the tapped car
			// came from.
			val dateMode = nearestResultsMode as CarResultAdapterItem.NearestResultsMode.Date
			// The tapped car's group must still be among the current nearest dates with the same
			// converted start and end, since first throws when nothing matches. Its raw dates are
			// then passed to the confirmation screen.
			val nearestDatesItems = getNearestDates().first { group ->
				provider.convertToLocationTime(group.locationId, group.startDate) == dateMode.from &&
					provider.convertToLocationTime(group.locationId, group.endDate) == dateMode.to
			}

			NavigationUtil.showLorriVia(
				activity!!,
				OtherChoiceConfirmationMode.DATE,
				result,
				nearestDatesItems.startDate,
				nearestDatesItems.endDate
			)
		}
		else if (provider.isOtherLocation(result) && isStayWithinSameFlow) {
			// A result at another location asks the user to confirm the station; no dates are
			// passed.
			analyticsManager.logEvent(AnalyticsEvent("SBF Another Station", "SBF_Another_Station"))

			NavigationUtil.showLorriVia(
				activity!!,
				OtherChoiceConfirmationMode.STATION,
				result,
				null,
				null
			)
		}
		else if (result.parkingId?.let { provider.getParkingById(it) }?.hasAirport() == true ||
			result.parkingId == null && (location as? BookingLocation.Station)?.parking?.hasAirport() == true) {
			// the selected parking has an airport access
			rxBus.subject.onNext(MakeBookingContainerStopListeningEvent())

			// save selected result to the data provider
			provider.selectVehicleResult(result)

			// Airport access applies when the result's own parking has an airport, or when the
			// result has no parking id and the booking station's parking has one. The bus is told
			// to stop listening and the result is stored before the airport access screen is
			// pushed.
			pushFragment(
				AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.CreateBooking(result)),
				true,
				true
			)
		}
		else {
			// save selected result to the data provider
			provider.selectVehicleResult(result)

			// Default path: after storing the selection, the booking container is asked over the
			// bus to show the options screen in create-booking mode, flagged for delivery when the
			// booking location is a delivery.
			rxBus.subject.onNext(MakeBookingContainerEvent(
				OptionsFragment::class.java.name,
				bundleOf("param_options_mode" to OptionsFragment.OptionsMode.CreateBooking(location is BookingLocation.Delivery)),
				false
			))
		}
	}
}
