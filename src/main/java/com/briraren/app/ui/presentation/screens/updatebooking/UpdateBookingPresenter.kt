/*
 * Runs a booking-modification screen: it searches availability for the existing booking, keeps the
 * outcome as a search state, and derives from that state and the shared UpdateBookingManager the
 * texts, price and flags the view shows. The constructor starts the search after a short delay and
 * listens on the event bus for modification results and for back events that ask for a fresh
 * search. onSearchResult and showError mark the search as finished, snapshot or reset manager
 * fields, and replay any insurances, cars or options requests made while the search was running.
 * Navigation methods open calendar, parking, options, insurances, car, DVLA and confirmation
 * screens, which share the same manager instance.
 */
package com.briraren.app.ui.presentation.screens.updatebooking

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.Currencies
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingModificationResult
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.VirtuoCollectionUtils
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.presentation.presenter.showMessageRes
import com.briraren.app.ui.presentation.screens.airportaccess.AirportAccessFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.insurances.FullScreenInsurancesFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.options.FullScreenOptionsFragment
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.app.ui.presentation.screens.updatebookingcar.UpdateBookingCarFragment
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmFragment
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

/**
 * autoloadInsurances and autoloadCar are mutable on purpose: the show methods set them when no
 * result is ready yet, and onSearchResult or showError consumes and resets them to false, so each
 * queued request is replayed at most once.
 */
@AnalyticsLoggerAnnotation(tag = "MyBookings Modify Booking")
class UpdateBookingPresenter(
		provider: UpdateBookingDataProvider,
		view: UpdateBookingViewProxy,
		private val booking: Booking,
		private var autoloadInsurances: Boolean,
		private var autoloadCar: Boolean
) :
		BasePresenter<UpdateBookingDataProvider, UpdateBookingViewProxy>(provider, view),
		UpdateBookingDef.IPresenter {

	/**
	 * Null until the first search answer arrives, then holds either the Result or the Error of the
	 * latest search; selectedResult, showCars and showSearchError read it.
	 */
	private var searchState: ModifySearchState? = null

	/**
	 * Set by showOptions while the search is still running, so onSearchResult opens the options
	 * screen once results arrive; cleared at the end of onSearchResult and in showError.
	 */
	private var optionsPending: Boolean = false
	/**
	 * Once true, show calls that find no usable result report an error instead of queueing;
	 * nothing here sets it back to false, even when a new search is started.
	 */
	private var searchFinished: Boolean = false

	/**
	 * Manager, currencies and searchManager are resolved lazily from the Koin scope
	 * "environmentScope", so they are fetched on first use and come from the same scope other
	 * screens look up with that id.
	 */
	private val manager: UpdateBookingManager by lazy {
		getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<UpdateBookingManager>()
	}
	private val currencies: Currencies by lazy {
		getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<Currencies>()
	}

	private val rxBus by inject<RxBus>()
	private val searchManager: SearchManager by lazy {
		getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<SearchManager>()
	}
	/**
	 * Holds the event bus subscription made in init; cleared in onDestroyView.
	 */
	private val disposables = CompositeDisposable()

	/**
	 * The loading indicator only starts when there is already a change to apply or an autoload was
	 * requested; the search itself is posted 400 ms later on a Handler bound to the constructing
	 * thread's Looper.
	 */
	init {
		view.showProgress()
		if (isModificationAllowed() || autoloadCar || autoloadInsurances) {
			showLoading(true)
		}
		Handler().postDelayed({ provider.searchAvailability(booking, true) }, 400)

		// Only two event types are handled: a BookingModificationResult opens the confirmation,
		// and a FragmentBackEvent with needBootstrap reruns the search; every other event is
		// ignored.
		disposables.add(rxBus.events.subscribe { event ->
			if (event is BookingModificationResult) {
				onModificationResult(event)
			} else if (event is FragmentBackEvent) {
				if (event.needBootstrap) {
					provider.searchAvailability(booking, true)
				}
			}
		})
	}

	/**
	 * Ends both loading states that onBookingUpdated turned on, then opens the confirmation dialog
	 * with the original booking and the returned one; result.booking must be non-null or the
	 * assertion throws.
	 */
	override fun onModificationResult(result: BookingModificationResult) {
		view.setLoading(false)
		showLoading(false)
		showFragmentTransaction(UpdateBookingConfirmFragment.newInstance(booking, result.booking!!), clearBackstack = false, addBackstack = true, mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so an unset selection matching an unset booking
	 * vehicle also yields the empty string.
	 */
	override fun getPassengerNote(): String {
		return if (TextUtils.equals(manager.selectedVehicle, booking.vehicleCode)) "" else provider.describeVehicle(manager.selectedVehicle)
	}

	/**
	 * Opens the same airport access dialog that onSearchResult opens for a new airport store.
	 */
	override fun dismissDialog() {
		showFragmentTransaction(AirportAccessFragment.newInstance(null, booking), clearBackstack = false, addBackstack = true, mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
	}

	override fun onSearchResult(result: SearchResult) {
		searchState = ModifySearchState.Result(result)

		// This reads the selectedResult getter against the state just stored. Returning before
		// searchFinished is set keeps queued show requests alive for the next search, which starts
		// after manager.clear().
		if (selectedResult == null && isModificationAllowed()) {
			showMessageRes(true, R.string.update_booking_no_result_error)
			manager.clear()
			provider.searchAvailability(booking, true)
			return
		}

		// A new airport store without any delivery details: ask for the airport access.
		val searchStoreId = manager.searchStoreId
		// The dialog is pushed without returning, so the snapshot, option reconciliation and
		// autoload replay below still run underneath it.
		if (!searchStoreId.isNullOrBlank()
				&& booking.locationId != manager.searchStoreId
				&& isSearchValid && manager.postalCode.isNullOrBlank()
				&& manager.address.isNullOrBlank()
				&& manager.country.isNullOrBlank()
				&& manager.region.isNullOrBlank()
				&& manager.placeName.isNullOrBlank()) {
			showFragmentTransaction(AirportAccessFragment.newInstance(null, booking), clearBackstack = false, addBackstack = true, mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
		}
		// Copies each current manager selection into its saved counterpart, so the saved values
		// reflect the choices in place when a search last produced a matching vehicle.
		manager.savedStartDateTime = manager.startDateTime
		manager.savedEndDateTime = manager.endDateTime
		manager.savedLocationCode = manager.locationCode

		manager.savedSelectedVehicle = manager.selectedVehicle
		manager.savedMileageQuantity = manager.mileageQuantity
		manager.savedReturnDate = manager.returnDate
		manager.savedSelectedOptionCodes = manager.selectedOptionCodes
		manager.savedSelectedParkingIds = manager.selectedParkingIds
		manager.savedSelectedParkingId = manager.selectedParkingId

		manager.savedSelectedDeliveryLabel = manager.selectedDeliveryLabel
		manager.savedAddress = manager.address
		manager.savedPostalCode = manager.postalCode
		manager.savedCountry = manager.country
		manager.savedRegion = manager.region
		manager.savedPlaceName = manager.placeName
		manager.savedBralaLinResults = manager.bralaLinResults

		view.showProgress()


		// Set only after the snapshot; from now on show calls without a result report an error
		// instead of waiting.
		searchFinished = true

		showLoading(false)

		// Local copy so the getter, which scans the results each time, runs once and the value can
		// be smart-cast.
		val selectedResult = selectedResult

		// A different vehicle with no user selection only happens through the getter's fallback to
		// the last result: with results [A, B], booking vehicle C and nothing selected, B is
		// picked and the user is told C became B.
		if (selectedResult != null && !TextUtils.equals(selectedResult.vehicleCode, booking.vehicleCode) && TextUtils.isEmpty(manager.selectedVehicle)) {
			view.showMessage(provider.describeVehicle(selectedResult.vehicleCode))

			// Car has changed and user has not selected a vehicle yet, notify him.
			val storeId = manager.searchStoreId ?: manager.locationCode ?: booking.locationId
			val currentVehicle = provider.describeVehicle(booking.vehicleCode)
			val newVehicle = provider.describeVehicle(selectedResult.vehicleCode)
			val image = provider.getVehicleSideviewImage(storeId)
			// The format arguments are, in order, the current vehicle description, the sideview
			// image for the store, then the new vehicle description; context must be attached or
			// the assertion throws.
			showMessage(true, context!!.getString(R.string.update_booking_car_changed_error, currentVehicle, image, newVehicle), null)
		}

		// Start from the previously selected option codes, or from the booking's own options.
		val optionsList = ArrayList<String>()
		// A non-null selection, even an empty list, wins over the booking; only booking options
		// that are neither mandatory nor removable are copied as the starting point.
		if (manager.selectedOptionCodes != null) {
			optionsList.addAll(manager.selectedOptionCodes!!)
		} else if (VirtuoCollectionUtils.isNotEmpty(booking.options)) {
			for (option in (booking.options!!.filter { !it.isMandatory && !it.isRemovable }.map { it.code })) {
				optionsList.add(option)
			}
		}

		// Remove the options that are not in the new search result.
		var saveOptions = false
		// A null booking.options list contributes no options here.
		for (option in (booking.options ?: emptyList()).filter { !it.isMandatory && !it.isRemovable }) {
			// For example, with booking options X and Y and a result offering only X, Y is removed
			// and the list becomes [X]. When the result has no options list, nothing is removed.
			if (selectedResult != null && selectedResult.options != null && !selectedResult.options!!.filter { !it.isMandatory && !it.isRemovable }.map { it.code }.contains(option.code)) {
				optionsList.remove(option.code)
				saveOptions = true
			}
		}

		// Written back only when something was removed, so a null selectedOptionCodes otherwise
		// stays null.
		if (saveOptions) {
			manager.selectedOptionCodes = optionsList
		}

		// With no selected options, progress is hidden only when the mileage truly differs:
		// packageDistance 300, computed 400 and maxDistance 300 give a capped count of 300, equal
		// to the booking, so progress stays. Requires booking.packageDistance to be non-null once
		// a mileage count exists.
		if (selectedOptionsList().isEmpty()) {
			if (getMileageCount() != null) {
				val mileage = booking.packageDistance!!
				val selectedMileage = getMileageCount()
				if (selectedMileage == null || mileage != selectedMileage) {
					view.hideProgress()
				}
			}
		} else {
			view.hideProgress()
		}

		view.showEmptyState()

		// Requests queued while searching are replayed in this order: options, insurances, cars;
		// the flags are then reset so none replays twice.
		if (optionsPending) {
			showOptions()
		}

		if (autoloadInsurances) {
			showInsurances()
		}
		if (autoloadCar) {
			showCars()
		}
		optionsPending = false
		autoloadInsurances = false
		autoloadCar = false
	}

	override fun getBookingStartText(): String {
		// isStartDateChanged is false whenever either manager date is null, so the assertion below
		// only runs with both dates set.
		if (isStartDateChanged) {
			return manager.startDateTime!!.format()
		}
		return ""
	}

	override fun getBookingEndText(): String {
		// Same guard as the start text: isEndDateChanged needs both manager dates.
		if (isEndDateChanged) {
			return manager.endDateTime!!.format()
		}
		return ""
	}

	/**
	 * True when any one kind of change exists. Called from init before any search, when
	 * selectedResult is null and the mileage part is therefore false.
	 */
	override fun isModificationAllowed(): Boolean {
		var parking = !TextUtils.isEmpty(manager.locationCode) && !TextUtils.equals(manager.locationCode, booking.locationId)
		var dates = isStartDateChanged || isEndDateChanged
		var rent = !TextUtils.isEmpty(manager.selectedVehicle) && !TextUtils.equals(manager.selectedVehicle, booking.vehicleCode)
		var parkingOptions = false

		// Compares selected parking ids with the codes of booking options that are mandatory or
		// removable: booking [P1] with selection [P1, P2] differs by size; [P2] against [P1]
		// differs by content. Needs booking.options non-null once parking ids are set.
		manager.selectedParkingIds?.let {
			parkingOptions = it.size != booking.options!!.filter { it.isMandatory || it.isRemovable }.map { it.code }.size
					|| !it.all { booking.options!!.filter { it.isMandatory || it.isRemovable }.map { it.code }.contains(it) }
		}

		var insurances = false
		// Also counts as a change when the booking had optional extras and the user explicitly
		// emptied the selection (an empty list, not null).
		if (view.isInputValid || (booking.options?.any { !it.isMandatory && !it.isRemovable } == true && manager.selectedOptionCodes?.isEmpty() == true))
			insurances = true

		val mileage = getMileageCount() != null
		val delivery = isDeliveryRequested()
		return parking || dates || rent || parkingOptions || insurances || mileage || delivery
	}

	/**
	 * Submits only when a vehicle result is selected; otherwise nothing happens. The loading
	 * started here is turned off by onModificationResult or reportError.
	 */
	override fun onBookingUpdated() {
		val selectedResult = selectedResult

		if (selectedResult != null) {
			view.setLoading(true)
			showLoading(true)
			provider.submitModification(booking, selectedResult)
		}
	}

	override fun selectParking() {
		showFragment(SelectParkingFragment.newInstance(SelectParkingPresenter.SelectMode.UpdateBooking(booking)), clearBackstack = false, addBackstack = true)
	}

	/**
	 * Null when no location was chosen or it equals the booking's; otherwise the value comes from
	 * provider.getVehicleSideviewImage for the new location code.
	 */
	override fun getSelectedParkingId(): String? {
		val locationCode = manager.locationCode ?: return null

		return if (!TextUtils.equals(locationCode, booking.locationId)) {
			provider.getVehicleSideviewImage(locationCode)
		} else null
	}

	override fun getVehicleModel(): String = provider.describeVehicle(booking.vehicleCode)

	/**
	 * Returns the booking's start date, converted by the provider for the booking's location and
	 * formatted with the local format extension.
	 */
	override fun getVehicleName(): String = provider.convertDate(booking.from, booking.locationId).format()

	override fun getReturnDateText(): String = provider.convertDate(booking.to, booking.locationId).format()

	/**
	 * True when totalPriceCalc sums to zero; that call can rewrite manager.mileageQuantity, so
	 * this check is not free of side effects.
	 */
	override fun hasPendingChanges(): Boolean = totalPriceCalc() == 0

	/**
	 * Joins the name of the first mandatory option with the first removable one, e.g. "A, B";
	 * empty when there is no mandatory option, and just "A" when nothing is removable.
	 */
	override fun getStartDate(): String {
		val startDate = booking.options?.firstOrNull { it.isMandatory }?.name ?: return ""
		val secondDate = booking.options?.firstOrNull { it.isRemovable }

		return secondDate?.let {
			"$startDate, ${secondDate.name}"
		} ?: startDate
	}

	/**
	 * Flight text is built only when the booking has flight information, isNotTesla() is false and
	 * the search store has airport terminals; every other case gives an empty string.
	 */
	override fun getEndDate(): String {
		return if (booking.flightInformations != null) {
			val flightInformations: Booking.FlightInformations? = if (!booking.isNotTesla() && isSearchValid) {
				booking.flightInformations
			} else {
				null
			}
			flightInformations?.let {
				buildFlightInfo(it.flightTerminal, it.flightNumber, it.flightOrigin,
						it.flightCompany, it.flightTrain, context!!)
			} ?: ""
		} else ""
	}

	/**
	 * The delivery fields are passed into buildFlightInfo's terminal, number, origin, company and
	 * train slots, so they carry those labels; the text is returned only when it differs from the
	 * booking's own flight text.
	 */
	override fun getSubtitle(): String {
		if (isSearchValid && isDeliveryRequested()) {
			val bookingDeliveryAddress = buildFlightInfo(manager.region, manager.address, manager.postalCode, manager.country, manager.placeName, context!!)

			val flightInformations = booking.flightInformations
			val flightInfo = buildFlightInfo(flightInformations?.flightTerminal, flightInformations?.flightNumber, flightInformations?.flightOrigin, flightInformations?.flightCompany, flightInformations?.flightTrain, context!!)

			if (flightInfo != bookingDeliveryAddress)
				return bookingDeliveryAddress
		}
		return ""
	}

	/**
	 * Example: parking id "P3" with delivery label "North" gives "P3, North"; no parking id gives
	 * an empty string.
	 */
	override fun getTitle(): String {
		val selectedParkingId = manager.selectedParkingId ?: return ""

		var title = selectedParkingId

		val deliveryAddress = manager.selectedDeliveryLabel

		if (deliveryAddress != null && deliveryAddress.isNotEmpty()) {
			title += ", $deliveryAddress"
		}

		return title
	}

	override fun isPriceChanged(): Boolean {
		return !booking.isNotTesla()
	}

	/**
	 * Formats the totalPriceCalc sum in the selected result's currency; empty when no vehicle
	 * result is selected. Like hasPendingChanges, it may update the stored mileage quantity.
	 */
	override fun getParkingName(): String {
		val priceChangedResult = selectedResult

		if (priceChangedResult != null) {
			val total = totalPriceCalc()

			return currencies.formatPrice(total, priceChangedResult.currency)
		}
		return ""
	}

	override fun getSelectedOptions(): List<Option> {
		return booking.options ?: emptyList()
	}

	/**
	 * Keeps the order of selectedOptionCodes and silently drops codes the selected result does not
	 * offer; empty when nothing is selected or no result is selected.
	 */
	override fun selectedOptionsList(): List<Option> {
		val selectedOptionCodes = manager.selectedOptionCodes

		if (selectedOptionCodes.isNullOrEmpty()) {
			return emptyList()
		}

		val result = selectedResult ?: return emptyList()
		return selectedOptionCodes.mapNotNull { optionCode ->
			result.options?.firstOrNull { it.code == optionCode }
		}
	}

	/**
	 * Only a null selection yields null; a blank vehicle code is still passed to the provider.
	 */
	override fun getCouponCode(): String? {
		return if (manager.selectedVehicle == null) null else provider.getBookingNote(manager.selectedVehicle)
	}

	override val note: String?
		get() = provider.getBookingNote(booking.vehicleCode)

	override fun getAirportId(): String? {
		return provider.getVehicleSideviewImage(booking.locationId)
	}

	/**
	 * Uses the manager's dates only when both are set, otherwise the booking's dates converted for
	 * the store from searchStoreId. The search manager's delivery address is set before the
	 * calendar opens.
	 */
	override fun onSubmitClicked() {
		val startDate: DateTime
		val endDate: DateTime
		val storeId = searchStoreId

		if (manager.startDateTime != null && manager.endDateTime != null) {
			startDate = manager.startDateTime!!
			endDate = manager.endDateTime!!
		} else {
			startDate = provider.convertDate(booking.from, storeId)
			endDate = provider.convertDate(booking.to, storeId)
		}

		searchManager.deliveryAddress = provider.findParkingAddress(storeId)
		showFragment(CalendarFragment.newInstance(startDate, endDate, CalendarFragment.CalendarMode.ModifyBooking(booking.id), false), clearBackstack = false, addBackstack = true)
	}

	/**
	 * Three outcomes: open insurances with the selected result, report the search error once the
	 * search has finished, or queue the request and show loading until onSearchResult replays it.
	 */
	override fun showInsurances() {
		val searchResult = selectedResult

		if (searchResult == null) {
			if (searchFinished) {
				showSearchError()
			} else {
				showLoading(true)
				autoloadInsurances = true
			}
		} else {
			val fragment = FullScreenInsurancesFragment()
			fragment.arguments = bundleOf("param_insurances_mode" to InsurancesFragment.InsurancesMode.ModifyBooking(VehicleResult(provider.getSideviewImage(searchResult.vehicleCode), searchResult), booking))
			showFragment(fragment, clearBackstack = false, addBackstack = true)
		}
	}

	/**
	 * Reads the raw search state rather than selectedResult, so the car list opens even when no
	 * vehicle matched. Fewer than two results shows the one-car message instead; a null results
	 * list makes the assertion throw.
	 */
	override fun showCars() {
		val searchResult = (searchState as? ModifySearchState.Result)?.result

		if (searchResult == null) {
			if (searchFinished) {
				showSearchError()
			} else {
				showLoading(true)
				autoloadCar = true
			}
		} else if (searchResult.results!!.size < 2) {
			val storeId = searchStoreId
			val image = provider.getVehicleSideviewImage(storeId)
			showMessage(true, context!!.getString(R.string.update_booking_car_one_car_error, image), null)
		} else {
			val fragment = UpdateBookingCarFragment()
			fragment.arguments = bundleOf("param_booking" to booking, "param_search_result" to searchResult)
			showFragment(fragment, clearBackstack = false, addBackstack = true)
		}
	}

	/**
	 * Same three-way pattern as showInsurances, queued through optionsPending.
	 */
	override fun showOptions() {
		val searchResult = selectedResult

		if (searchResult == null) {
			if (searchFinished) {
				showSearchError()
			} else {
				showLoading(true)
				optionsPending = true
			}
		} else {
			val fragment = FullScreenOptionsFragment()
			fragment.arguments = bundleOf("param_options_mode" to OptionsFragment.OptionsMode.ModifyBooking(booking, searchResult))
			showFragment(fragment, clearBackstack = false, addBackstack = true)
		}
	}

	/**
	 * True as soon as any one of the five delivery fields is non-empty.
	 */
	override fun isDeliveryRequested(): Boolean {
		return !(manager.country.isNullOrEmpty()
				&& manager.address.isNullOrEmpty()
				&& manager.postalCode.isNullOrEmpty()
				&& manager.region.isNullOrEmpty()
				&& manager.placeName.isNullOrEmpty())
	}

	/**
	 * An explicit selection decides alone: an empty list gives true. Without one, true only when
	 * the booking had optional extras and the selected result offers none; every other case gives
	 * false.
	 */
	override fun isLoading(): Boolean {
		val selectedOptionCodes = manager.selectedOptionCodes
		if (selectedOptionCodes != null) {
			return selectedOptionCodes.isEmpty()
		}

		val optionsList = booking.options?.filter { !it.isMandatory && !it.isRemovable } ?: emptyList()
		if (optionsList.isNotEmpty()) {
			selectedResult?.options?.let {
				return it.filter { !it.isMandatory && !it.isRemovable }.isEmpty()
			}
		}

		return false
	}

	/**
	 * The stored error lets showSearchError report it later; a network error shows a message whose
	 * action reruns the search.
	 */
	override fun showError(e: Throwable?) {
		searchState = ModifySearchState.Error(e)

		searchFinished = true

		showLoading(false)
		if (e is APIException && e.isNetworkError) {
			showMessage(true, context!!.getString(R.string.network_error)) { provider.searchAvailability(booking, true) }
		} else if (e is APIException && e.errorCode == APIException.BOOKING_MODIFICATION_NOT_ALLOWED) {

			// If we can't access a booking, exit this fragment
			(activity as? ContainerActivity)?.let {
				// popBackStack with flags 0 pops down to the BookingDetailFragment entry but keeps
				// that entry; if the activity is not a ContainerActivity, the back press is used
				// instead.
				val clz = BookingDetailFragment::class.java.name

				if (activity is ContainerActivity) {
					try {
						(activity as FragmentActivity).supportFragmentManager.popBackStack(clz, 0)
					} catch (e: Exception) {
						CrashlyticsUtil.log("Tried to pop backstack in an incorrect state", e)
					}
				}
			} ?: run {
				activity!!.onBackPressed()
			}

			// This branch returns early, so it resets the queued flags itself.
			handleError(e)
			autoloadInsurances = false
			optionsPending = false
			autoloadCar = false
			return
		} else {
			// Other errors: when a change exists, the manager is cleared and the search rerun;
			// otherwise the error is only reported.
			if (isModificationAllowed()) {
				handleError(e)

				manager.clear()

				provider.searchAvailability(booking, true)
			} else {
				handleError(e)
			}
		}
		autoloadInsurances = false
		optionsPending = false
		autoloadCar = false
	}

	/**
	 * Ends both loading states that onBookingUpdated turned on before reporting.
	 */
	override fun reportError(e: Throwable) {
		view.setLoading(false)
		showLoading(false)
		handleError(e)
	}

	/**
	 * A stored Error is reported as is; otherwise the search returned a result without a matching
	 * vehicle, so the generic no-result message is shown.
	 */
	private fun showSearchError() {
		val searchError = (searchState as? ModifySearchState.Error)?.throwable
		if (searchError != null)
			handleError(searchError)
		else
			showMessageRes(true, R.string.update_booking_no_result_error)
	}

	/**
	 * Fallback chain with blank treated as absent: search store, then chosen location, then the
	 * booking's location. Example: search store "" and location "L2" give "L2".
	 */
	private val searchStoreId: String
		get() {
			val searchStoreId = manager.searchStoreId
			if (!searchStoreId.isNullOrBlank()) {
				return searchStoreId
			}
			val locationCode = manager.locationCode
			return if (locationCode.isNullOrBlank()) booking.locationId else locationCode
		}

	/**
	 * Matches the user's vehicle when set, otherwise the booking's own. An explicit choice missing
	 * from the results gives null; with no choice, results [A, B] and booking vehicle C give B.
	 */
	private val selectedResult: SearchResult.Result?
		get() {
			val selectedVehicle = (searchState as? ModifySearchState.Result)?.result?.results?.firstOrNull { result ->
				if (manager.selectedVehicle.isNullOrBlank()) {
					result.vehicleCode == booking.vehicleCode
				} else result.vehicleCode == manager.selectedVehicle
			}

			if (selectedVehicle != null) {
				return selectedVehicle
			}

			// A vehicle was explicitly selected but is not in the results.
			if (!manager.selectedVehicle.isNullOrBlank()) {
				return null
			}

			return (searchState as? ModifySearchState.Result)?.result?.results?.lastOrNull()
		}

	/**
	 * Compares calendar dates only, after converting both for the store: 10:00 versus 15:00 on the
	 * same day counts as unchanged.
	 */
	private val isStartDateChanged: Boolean
		get() {
			if (manager.startDateTime == null || manager.endDateTime == null) {
				return false
			}

			val storeId = searchStoreId
			val newStartDate = provider.convertDate(manager.startDateTime, storeId)
			val currentStartDate = provider.convertDate(booking.from, storeId)

			return newStartDate.year != currentStartDate.year || newStartDate.monthOfYear != currentStartDate.monthOfYear || newStartDate.dayOfMonth != currentStartDate.dayOfMonth
		}

	/**
	 * Mirrors isStartDateChanged for the end date, with the same requirement that both manager
	 * dates are set.
	 */
	private val isEndDateChanged: Boolean
		get() {
			if (manager.startDateTime == null || manager.endDateTime == null) {
				return false
			}

			val storeId = searchStoreId
			val newEndDate = provider.convertDate(manager.endDateTime, storeId)
			val currentEndDate = provider.convertDate(booking.to, storeId)

			return newEndDate.year != currentEndDate.year || newEndDate.monthOfYear != currentEndDate.monthOfYear || newEndDate.dayOfMonth != currentEndDate.dayOfMonth
		}

	/**
	 * Base size plus the new extra quantity, or the booking's "additional-mileage" charge, or 0.
	 * Size 200 with charge 100 and packageDistance 300 gives null; quantity 150 gives 350, capped
	 * to 320 when maxDistance is 320.
	 */
	override fun getMileageCount(): Int? {
		val result = selectedResult ?: return null

		val chargeQuantity = booking.charges?.firstOrNull { it.code == "additional-mileage" }?.quantity?.toInt() ?: 0

		val mileage = result.size + (manager.mileageQuantity ?: chargeQuantity)
		val bookingMileage = booking.packageDistance

		if (mileage == bookingMileage) return null

		if (mileage > result.maxDistance) {
			return result.maxDistance
		}

		return mileage
	}

	/**
	 * True when the provider reports airport terminals for the current store id.
	 */
	private val isSearchValid: Boolean
		get() = provider.hasAirportTerminals(searchStoreId)

	/**
	 * Returns booking.packageDistance and throws if it is null.
	 */
	override fun getDurationDays(): Int {
		return booking.packageDistance!!
	}

	/**
	 * Sums options, mileage, location, coupon and either the result total or a price difference;
	 * every part except the coupon needs a selected result.
	 */
	private fun totalPriceCalc(): Int {
		var price = 0

		// Total price of selected options.
		val selectedResult = selectedResult
		selectedResult?.let {
			val selectedOptionCodes = manager.selectedOptionCodes
			// Skipped only for an explicitly empty list; null falls back to the booking options.
			// Only optional, non-included options add their result price: codes [X, Y] with X at
			// 10 and Y included give 10.
			if (selectedOptionCodes == null || selectedOptionCodes.isNotEmpty()) {
				val selectedOptions: List<Option> = selectedOptionCodes?.mapNotNull { optionCode ->
					selectedResult.options?.firstOrNull { opt -> opt.code == optionCode }
				} ?: booking.options!!
				price = selectedOptions.sumBy {
					selectedResult.options?.firstOrNull { opt -> it.isMandatory.not() && it.isRemovable.not() && opt.isIncluded.not() && it.code == opt.code }?.price?.amount
							?: 0
				}
			}
		}

		// Mileage price.
		selectedResult?.let {
			// First check if there are changes.
			manager.mileageQuantity?.let { newQuantity ->
				var quantity = newQuantity
				// Clamps and stores the quantity: size 200, new 150 and maxDistance 300 store 100
				// and charge 100 units.
				if (it.size + newQuantity > it.maxDistance) {
					quantity = it.maxDistance - it.size
					manager.mileageQuantity = quantity
				}
				price += quantity * it.packageDistance
			} ?: run { //Check if there are old mileage charges.
				// The old charge path also stores the clamped quantity, so later calls take the
				// manager path above.
				booking.charges?.firstOrNull { it.code == "additional-mileage" }?.let { charge ->

					val mileageQuantity = if (it.size + charge.quantity.toInt() > it.maxDistance) {
						it.maxDistance - it.size
					} else charge.quantity.toInt()

					manager.mileageQuantity = mileageQuantity
					price += mileageQuantity * it.packageDistance
				}
			}
		}

		//Location price.
		selectedResult?.let {
			// With explicit parking ids, those result options are priced directly; otherwise each
			// booking option is matched to a mandatory or removable result option by type and
			// description, whose price must be non-null.
			manager.selectedParkingIds?.let {
				price += selectedResult.options?.filter { it.code in manager.selectedParkingIds!! }?.sumBy { it.price?.amount
						?: 0 } ?: 0
			} ?: run {
				price += booking.options!!.sumBy { opt ->
					selectedResult.options?.filter { it.isMandatory || it.isRemovable }?.firstOrNull {
						it.type == opt.type && it.description == opt.description
					}?.let { it.price!!.amount } ?: 0
				}
			}
		}

		// Coupon + Voucher price.
		price += booking.charges?.firstOrNull { it.isCoupon() }?.amount ?: 0
		// A result total is added as is; without one, the result amount plus any voucher charge
		// minus the booking total is added.
		selectedResult?.price?.total?.let {
			price += it
		} ?: run {
			price += (selectedResult?.price?.amount ?: 0) + (booking.charges?.firstOrNull { it.code == "voucher" }?.amount ?: 0) - booking.total
		}

		return price
	}

	/**
	 * Stops the view loading and opens the DVLA screen with both the original booking and the one
	 * passed in.
	 */
	override fun bindBooking(booking: Booking) {
		view.setLoading(false)
		showFragment(DvlaFragment.newInstance(this.booking, booking), clearBackstack = false, addBackstack = true)
	}

	/**
	 * Clearing drops the bus subscription so no more events reach this presenter.
	 */
	override fun onDestroyView() {
		disposables.clear()
		super.onDestroyView()
	}

	/**
	 * Prefixes the DateUtil label with the day and short month name.
	 */
	private fun DateTime.format(): String {
		val day = this.toString("dd MMM")
		val dateLabel = DateUtil.formatDate(this, context)
		return "$day $dateLabel"
	}

	companion object {
		/**
		 * Adds ", " first when asked, then the resource text, a space and the value.
		 */
		fun appendInfo(resId: Int, value: String, addSeparator: Boolean, builder: StringBuilder, context: Context) {
			if (addSeparator) {
				builder.append(", ")
			}
			builder.append(context.getString(resId))
			builder.append(" $value")
		}

		/**
		 * Appends each non-empty field in fixed order with its label, separating only after the
		 * first one; all empty gives "". Terminal "2" and company "X" give the terminal label with
		 * 2, then ", " and the company label with X.
		 */
		fun buildFlightInfo(flightTerminal: String?,
								   flightNumber: String?,
								   flightOrigin: String?,
								   flightCompany: String?,
								   flightTrain: String?,
									context: Context
		): String {
			val builder = StringBuilder()
			var previousInfo = false

			if (!flightTerminal.isNullOrEmpty()) {
				appendInfo(R.string.update_booking_terminal, flightTerminal, previousInfo, builder, context)
				previousInfo = true
			}

			if (!flightNumber.isNullOrEmpty()) {
				appendInfo(R.string.update_booking_flight_number, flightNumber, previousInfo, builder, context)
				previousInfo = true
			}

			if (!flightOrigin.isNullOrEmpty()) {
				appendInfo(R.string.update_booking_flight_origin, flightOrigin, previousInfo, builder, context)
				previousInfo = true
			}

			if (!flightCompany.isNullOrEmpty()) {
				appendInfo(R.string.update_booking_flight_company, flightCompany, previousInfo, builder, context)
				previousInfo = true
			}

			// The last field leaves previousInfo unchanged because nothing is appended after it.
			if (!flightTrain.isNullOrEmpty()) {
				appendInfo(R.string.update_booking_flight_train, flightTrain, previousInfo, builder, context)
			}

			return builder.toString()
		}
	}
}
