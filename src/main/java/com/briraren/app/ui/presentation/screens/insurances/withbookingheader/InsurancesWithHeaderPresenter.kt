/*
 * Runs the insurance-choice step of the booking flow. It narrows the provider's options to the
 * insurances the current search allows, shows them as rows with daily prices and an optional tyre
 * cover, and stores the chosen ids back in the provider. Choices arrive as events on the search
 * manager's flows and on the bus, and the listeners for them are started at the end of init after
 * a default is preselected. A selection then goes through proceedWithSelectedInsurance, the tyre
 * cover dialog, the protection change collector and finally submitBooking. Loader display is
 * delayed through a main-thread handler, and an expired search snapshot sends the user back.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import androidx.lifecycle.LifecycleCoroutineScope

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.virtuo.customer.R
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.BelvoTorSelectionEvent
import com.briraren.app.core.bus.event.ProtectionSelectionEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.toAPIException
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.launchCatching
import com.briraren.app.core.util.showBelvoTor
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BaseBookingFlowHeaderPresenter
import com.briraren.app.ui.presentation.presenter.showError
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryPresenter
import com.briraren.app.ui.presentation.screens.insurances.InsuranceItem
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.insurances.withbookingheader.bookwithnoprotectionmodal.BookWithNoProtectionModalFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorLogger
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * headerProvider casts dataProvider to the concrete provider given here, so the methods below can
 * reach searchManager, voucherManager, locationStore and the other managers through it.
 */
@AnalyticsLoggerAnnotation
internal class InsurancesWithHeaderPresenter(
  provider: InsurancesWithHeaderDataProvider,
  view: InsurancesWithHeaderViewProxy,
  lifecycleCoroutineScope: LifecycleCoroutineScope
) : BaseBookingFlowHeaderPresenter<InsurancesWithHeaderDef.IDataProvider, InsurancesWithHeaderDef.IView>(
  provider,
  view,
  lifecycleCoroutineScope
), InsurancesWithHeaderDef.IPresenter, AsyncAnalyticsRetriever {

  /**
   * Resolved from the Koin scope "environmentScope" on first use; getOrCreateScope creates that
   * scope if it does not exist yet.
   */
  private val analyticsManager: AnalyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }
  val rxBus: RxBus by inject()
  private val headerProvider get() = dataProvider as InsurancesWithHeaderDataProvider
  /**
   * The flag is true when the search was made from a selected address; getAnalyticsName reads it
   * as isDnC to choose the screen name.
   */
  val mode: InsurancesFragment.InsurancesMode =
    InsurancesFragment.InsurancesMode.CreateBooking(provider.searchManager.searchLocation is SearchManager.SearchLocation.SelectedAddress)
  /**
   * Used only by setLoading, which clears every pending message on it at the start of each call,
   * cancelling any delayed loader show.
   */
  private val handler: Handler = Handler(Looper.getMainLooper())
  /**
   * Holds the bus subscription made in init and is cleared in onDestroy.
   */
  private val disposables: CompositeDisposable = CompositeDisposable()
  /**
   * Kept only when mode is ModifyBooking; otherwise null.
   */
  private val booking = provider.updateBookingManager.booking?.takeIf { mode is InsurancesFragment.InsurancesMode.ModifyBooking }

  /**
   * Returns a new list of the options that pass isProtectionAvailable, so tyre covers and other
   * non-insurance options are dropped.
   */
  fun eligibleOptions(): ArrayList<Option> {
    return ArrayList(dataProvider.availableOptions.filter { isProtectionAvailable(it) })
  }

  /**
   * The footer is enabled once an insurance is selected, or when the provider reports that a
   * no-protection option exists.
   */
  override fun isStickyFooterEnabled(): Boolean =
    dataProvider.selectedInsuranceId != null || dataProvider.hasNoProtectionOption()

  /**
   * Does nothing when no options are loaded. If the selected insurance has a tyre cover of the
   * same protection type, the tyre dialog opens and the flow resumes when its answer comes over
   * the bus. Otherwise the protection id is cleared and the booking is submitted at once, which
   * also happens when the selected id matches no option.
   */
  fun proceedWithSelectedInsurance() {
    val insurances = dataProvider.availableOptions.ifEmpty { return }
    val selectedInsurance = insurances.firstOrNull { it.id == dataProvider.selectedInsuranceId }
    val selectedTireProtection = insurances.firstOrNull { it.isBelvoTor && selectedInsurance?.protectionType == it.protectionType }
    if (selectedInsurance != null && selectedTireProtection != null) {
      // The currency falls back to "EUR" when the search result or its currency is missing.
      NavigationUtil.showBelvoTor(
        activity, selectedInsurance.id, selectedTireProtection, dataProvider.searchResult?.currency ?: "EUR"
      )
    } else {
      dataProvider.saveProtectionId(null)
      submitBooking()
    }
  }

  /**
   * The voucher branch sends a booking modification built from voucher data. Every other mode
   * needs loaded options and a selected insurance; without both it only hides the loader.
   */
  fun submitBooking() {
    if (mode is InsurancesFragment.InsurancesMode.VoucherBooking) {
      setLoading(true, false)
      val provider = headerProvider
      val insuranceId = provider.selectedInsuranceId ?: ""
      val belvoTorId = provider.selectedBelvoTorId
      val vehicle = provider.voucherManager.booking
      if (vehicle == null) {
        handleError(APIException.createUnexpectedException(context, Exception()))
      } else {
        // Starts from a copy of the options already chosen for the voucher, then adds the
        // insurance and, when present, the tyre cover, so the request carries the full set.
        val optionIds = ArrayList(provider.voucherManager.completionData.selectedOptions)
        optionIds.add(insuranceId)
        if (belvoTorId != null) optionIds.add(belvoTorId)
        val bookingLocation = BookingUtil.getBookingLocation(vehicle, provider.locationStore)
        val parkingCode = provider.voucherManager.voucherWrapper?.voucherInfo?.locationId
        val agglomeration = provider.locationStore.findAgglomeration(bookingLocation)
        val bookingRequest = BookingRequest.Builder(false).apply {
          setBookingId(vehicle.id)
          setOptions(optionIds)
          setLocationId(parkingCode)
          setDateRange(vehicle.startDate, vehicle.endDate, agglomeration)
          setVehicleCode(provider.voucherManager.voucherWrapper?.result?.vehicleCode)
          setSearchProfile(provider.searchManager.getSearchProfileType())
          // Delivery bookings send the zone and address. Otherwise, flight details are set only
          // for an airport parking that has airport access data, with the last argument true when
          // a train value is present.
          if (bookingLocation is BookingLocation.Delivery) {
            setDelivery(bookingLocation.deliveryZoneId, bookingLocation.address)
          } else {
            val parking = provider.locationStore.findParkingById(parkingCode)
            val airportAccess = provider.voucherManager.airportAccess
            if (parking != null && parking.isAirport && airportAccess != null) setFlightDetails(
              airportAccess.flightNumber,
              airportAccess.flightCity,
              airportAccess.flightCompany,
              airportAccess.terminal,
              airportAccess.train != null
            )
          }
        }.build()
        // A null build result and a missing voucher booking both end in handleError with an
        // unexpected exception, which also hides the loader.
        if (bookingRequest != null) {
          // Failures of modifyVoucherBooking are passed to handleError on the main dispatcher.
          coroutineScope.launchCatching(
            { provider.modifyVoucherBooking(bookingRequest) },
            { handleError(it) },
            Dispatchers.Main
          )
        } else {
          handleError(APIException.createUnexpectedException(context, Exception()))
        }
      }
      return
    }
    val provider = headerProvider
    val options = provider.availableOptions.ifEmpty { null }
    val insuranceId = provider.selectedInsuranceId
    if (options != null && insuranceId != null) {
      setLoading(true, false)
      // The loader is not hidden here; handleError, for one, hides it when a failure is reported
      // to it.
      coroutineScope.launch(Dispatchers.Main) {
        provider.createBooking()
      }
      return
    }
    setLoading(false, false)
  }

  /**
   * The loader is hidden first in every case, before the error is shown.
   */
  override fun handleError(throwable: Throwable) {
    setLoading(false, false)
    val exception = throwable.toAPIException()
    if (exception != null) {
      val errorCode = exception.code
      // On an expired snapshot, the current snapshot id is kept as previousSnapshotId and then
      // cleared before the modal is shown.
      if (errorCode != null && errorCode == APIException.SEARCH_SNAPSHOT_EXPIRED) {
        headerProvider.run {
          searchManager.previousSnapshotId = searchManager.snapshotId
          searchManager.snapshotId = null
        }

        // The modal cannot be dismissed; its action leaves the screen through the activity's back navigation.
        showError(
          getContext().getString(R.string.error_description_search_snapshot_expired), canDismissModal = false
        ) {
          // This presenter's onBackPressed clears the pending booking request in create mode
          // before the activity navigates back.
          onBackPressed()
          (activity as? AppCompatActivity)?.onBackPressed()
        }
        return
      }
    }
    super.handleError(throwable)
  }

  /**
   * Non-insurance options are never available. With no reserved options in the search, every
   * insurance is. If any reserved option is exclusive, only insurances with
   * isCompatibleWithExclusive pass; otherwise all do.
   */
  fun isProtectionAvailable(insurance: Option): Boolean =
    if (insurance.isInsurance) {
      val reservedProtections = headerProvider.searchManager.selectedOptions
      if (reservedProtections.isEmpty()) true
      else {
        if (reservedProtections.any { it.isExclusive }) {
          insurance.isCompatibleWithExclusive
        } else true
      }
    } else false

  // Row callbacks: a card tap selects the insurance, the tyre switch toggles its add-on.
  override fun selectInsurance(insuranceItem: InsuranceItem) {
    // Tapping the already selected card does nothing. Picking another card passes null for the
    // tyre cover, so an earlier tyre choice is dropped.
    if (dataProvider.selectedInsuranceId != insuranceItem.insurance.id) {
      dataProvider.saveInsuranceId(insuranceItem.insurance.id, null)
      refresh()
    }
  }

  /**
   * Keeps the row's insurance id and stores its tyre cover id only when the item's
   * isBelvoTorSelected is true, otherwise null.
   */
  override fun toggleInsurance(insuranceItem: InsuranceItem) {
    dataProvider.saveInsuranceId(
      insuranceItem.insurance.id, if (insuranceItem.isBelvoTorSelected) insuranceItem.belvoTor?.id else null
    )
    refresh()
  }

  fun showBookWithNoProtectionModal() {
    (activity as? AppCompatActivity)?.let {
      // showNow commits the modal at once under this tag.
      BookWithNoProtectionModalFragment().showNow(it.supportFragmentManager, "BookWithNoProtectionModalFragment")
    }
  }

  /**
   * Rebuilds the rows after the base refresh; if no option is eligible, it returns early and the
   * adapter keeps its current list.
   */
  override fun refresh() {
    super.refresh()
    eligibleOptions().ifEmpty { return }.run {
      val currency = dataProvider.searchResult?.currency ?: "EUR"
      // "None" protections are left out of the list and offered through the separate
      // selectNoProtection button instead.
      val list = this.filter { it.protectionType != Option.ProtectionType.None }.map { insurance ->
        // The tyre cover of an insurance shares its protection type.
        val belvoTor = dataProvider.availableOptions.firstOrNull { it.isBelvoTor && it.protectionType == insurance.protectionType }
        // A row carries the insurance, its formatted daily price, its tyre cover with that cover's
        // daily price, and two flags. The tyre flag is true only when this row's cover is the
        // stored tyre choice.
        InsuranceItem(
          insurance,
          PriceUtil.formatCurrency(insurance.price.day, currency),
          belvoTor,
          belvoTor?.let { PriceUtil.formatCurrency(it.price.day, currency) },
          dataProvider.selectedInsuranceId == insurance.id,
          belvoTor != null && headerProvider.selectedBelvoTorId == belvoTor.id
        )
      }

      // Looked up among eligible options only, so an ineligible None insurance never shows the
      // button.
      val noProtection = this.firstOrNull { it.isInsurance && it.protectionType == Option.ProtectionType.None }
      (view as InsurancesWithHeaderViewProxy).run {
        binding.selectNoProtection.run {
          // The button is visible only when an eligible None insurance exists and some insurance
          // is already selected; otherwise it is hidden.
          noProtection.takeIf { dataProvider.selectedInsuranceId != null }.let {
            isVisible = it != null
          }
        }
        insurancesAdapter.submitList(list)
      }
    }
  }

  /**
   * Showing waits 200 ms, and hiding clears that pending show, so setLoading(true) followed by
   * setLoading(false) within 200 ms never shows the loader. A visible loader is hidden at once, or
   * after 500 ms when fullScreen is true. A hidden loader is left as is.
   */
  fun setLoading(isLoading: Boolean, fullScreen: Boolean) {
    handler.removeCallbacksAndMessages(null)
    val containerActivity = (activity as ContainerActivity)
    if (isLoading) {
      if (!containerActivity.isLoaderVisible) handler.postDelayed({ containerActivity.setLoaderVisible(isLoading) }, 200)
    } else {
      when (containerActivity.isLoaderVisible) {
        true -> when (fullScreen) {
          // A separate Handler is used, so the next call's removeCallbacksAndMessages on the
          // shared handler does not cancel this delayed hide.
          true -> Handler(Looper.getMainLooper()).postDelayed({ containerActivity.setLoaderVisible(isLoading) }, 500)
          false -> containerActivity.setLoaderVisible(isLoading)
        }
        false -> Unit
      }
    }
  }

  /**
   * In create mode the search's vehicle result is tracked. Other modes find the vehicle through
   * the configuration loader and pair it with the search result. When any part is null, nothing is
   * tracked.
   */
  fun trackBookingRequest(bookingRequest: BookingRequest) {
    val provider = headerProvider
    val vehicleResult = when (mode) {
      is InsurancesFragment.InsurancesMode.CreateBooking -> provider.searchManager.vehicleResult
      is InsurancesFragment.InsurancesMode.ModifyBooking, is InsurancesFragment.InsurancesMode.VoucherBooking -> {
        // This when is an expression over the mode, so it lists every mode, including the one the
        // outer branch excludes.
        val vehicle: Vehicle? = when (mode) {
          is InsurancesFragment.InsurancesMode.CreateBooking -> provider.searchManager.vehicleResult?.vehicle
          is InsurancesFragment.InsurancesMode.ModifyBooking ->
            provider.configurationLoader.findVehicle(provider.updateBookingManager.vehicleCode)
          is InsurancesFragment.InsurancesMode.VoucherBooking ->
            provider.configurationLoader.findVehicle(provider.voucherManager.voucherWrapper?.result?.vehicleCode ?: "")
        }
        val searchResult = dataProvider.searchResult
        if (vehicle != null && searchResult != null) VehicleResult(vehicle, searchResult) else null
      }
    } ?: return
    analyticsManager.trackInsuranceSelected(mode, vehicleResult, bookingRequest)
  }

  /**
   * Each mode maps to a fixed screen name; create mode splits on isDnC.
   */
  fun getAnalyticsName(): String {
    return when (mode) {
      is InsurancesFragment.InsurancesMode.CreateBooking -> if (mode.isDnC) "D&C Booking Insurances"
      else "Booking Select Insurance"
      is InsurancesFragment.InsurancesMode.ModifyBooking -> "MyBookings Modify Insurance"
      is InsurancesFragment.InsurancesMode.VoucherBooking -> "Voucher Insurances"
    }
  }

  override fun onBackPressed(): Boolean {
    // Only create mode drops the pending booking request when leaving the screen.
    if (mode is InsurancesFragment.InsurancesMode.CreateBooking) headerProvider.pendingBookingManager.setBookingRequest(null)
    return (this as Any) is ConfirmInventoryPresenter
  }

  fun setProtectionsStep() {
    if (mode is InsurancesFragment.InsurancesMode.CreateBooking) headerProvider.searchManager.currentStep = SearchManager.Step.PROTECTIONS
  }

  override fun onDestroy() {
    // Disposing the bus subscription stops dialog answers from reaching this presenter after it is
    // destroyed.
    disposables.clear()
    super.onDestroy()
  }

  /**
   * Runs after every property initializer above, so mode, booking, handler and disposables are
   * already set. When no protection is eligible, only diagnostics are logged and setup continues.
   */
  init {
    val availableProtections = provider.availableOptions.filter { isProtectionAvailable(it) }
    if (availableProtections.isEmpty()) {
      CrashlyticsUtil.log("[InsurancesPresenter] non filtered protections=${provider.availableOptions.map { it.id }}")
      CrashlyticsUtil.log("[InsurancesPresenter] protectionId=${availableProtections.map { it.id }}")
      CrashlyticsUtil.logException(Exception("Protections has not been configured correctly because list is empty!"))
    }

    // Without a "no protection" choice, the cheapest insurance is preselected
    provider.availableOptions.filter { it.isInsurance }.ifEmpty { null }?.let { insurances ->
      if (insurances.none { it.protectionType == Option.ProtectionType.None }) {
        // For example, insurances priced 12, 9 and 20 with no None type make the one priced 9
        // preselected.
        provider.preselectInsuranceId(insurances.minBy { it.price.amount }.id)
      }
    }

    // When eligible options exist, the rows are built through refresh, and the branches only
    // differ in what they log.
    eligibleOptions().ifEmpty { null }?.let { insurances ->
      val modifiedBooking = booking
      if (modifiedBooking != null) {
        val idList = ArrayList<String>()
        val selectedOptionIds = provider.updateBookingManager.selectedOptionCodes
        if (selectedOptionIds != null) {
          idList.addAll(selectedOptionIds)
        } else {
          val bookingInsurances = modifiedBooking.options?.filter { it.isInsurance || it.isBelvoTor } ?: emptyList()
          idList.addAll(bookingInsurances.mapNotNull { bookingInsurance ->
            insurances.firstOrNull {
              it.code == bookingInsurance.code && it.protectionType == bookingInsurance.protectionType
            }?.id
          })
        }
        refresh()
      } else {
        val selectedInsuranceId = dataProvider.selectedInsuranceId?.takeIf { it.isNotBlank() }
        if (selectedInsuranceId != null) {
          CrashlyticsUtil.log("[InsurancesPresenter] Add selected insurance with id=$selectedInsuranceId to the list")
          refresh()
        } else {
          val insuranceToBook = insurances.firstOrNull()
          if (insuranceToBook == null) ErrorLogger.logError("Insurance was null!")
          else {
            CrashlyticsUtil.log("[InsurancesPresenter] Add insurance with id=${insuranceToBook.id} to the list")
            refresh()
          }
        }
      }
    }

    // Marks the search as being at the protections step.
    provider.searchManager.currentStep = SearchManager.Step.PROTECTIONS

    // Each value change shows the loader and sets the flow back to UpToDate so the event is
    // handled once. After one second, the protection id is saved (the selected id for
    // ProtectionSelected, null for any other value change) and the booking is submitted.
    lifecycleCoroutineScope.launch(Dispatchers.Main) {
      provider.searchManager.protectionChangeEvent.collect {
        if (it is ProtectionSelectionEvent.ValueChangeEvent) {
          setLoading(true, false)
          provider.searchManager.protectionChangeEvent.value = ProtectionSelectionEvent.UpToDate
          delay(1000)
          provider.saveProtectionId((it as? ProtectionSelectionEvent.ProtectionSelected)?.protectionId)
          submitBooking()
        }
      }
    }

    // The tyre cover dialog answers on the bus: its choice goes through the change handler above.
    disposables.add(rxBus.subject.subscribe { event ->
      if (event is BelvoTorSelectionEvent && mode is InsurancesFragment.InsurancesMode.CreateBooking) {
        provider.searchManager.protectionChangeEvent.value =
          event.selection?.let { ProtectionSelectionEvent.ProtectionSelected(it) } ?: ProtectionSelectionEvent.NoProtectionSelected
      }
    })

    lifecycleCoroutineScope.launch(Dispatchers.Main) {
      // A selected protection is consumed by resetting the flow to UpToDate. It is then saved as
      // the insurance with no tyre cover, and the choice continues through
      // proceedWithSelectedInsurance.
      provider.searchManager.protectionSelectionEvent.collect { event ->
        if (event is ProtectionSelectionEvent.ProtectionSelected) {
          provider.searchManager.protectionSelectionEvent.value = ProtectionSelectionEvent.UpToDate
          provider.saveInsuranceId(event.protectionId, null)
          proceedWithSelectedInsurance()
        }
      }
    }

  }
}
