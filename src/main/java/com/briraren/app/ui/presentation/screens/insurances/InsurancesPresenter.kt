/*
 * Drives the insurance (protection) selection screen in three modes: creating a booking, modifying
 * an existing booking, and completing a voucher booking. The init block reads the search result's
 * options from the data provider and keeps only displayable insurances. It presets the selection
 * for the mode, turns the options into InsuranceItem rows and submits them to the view's adapter.
 * Row taps and tyre-switch toggles update the provider's selection fields and rebuild the list
 * through refreshInsurances, or, in modes that book right away, open the BelvoTorFragment dialog
 * or call proceedWithBooking. In modify mode, onContinueClicked writes the choice into the update
 * booking manager and posts a ModifyBookingEvent, which the init block's RxBus subscription turns
 * into a refreshed price difference.
 */
package com.briraren.app.ui.presentation.screens.insurances

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.updatePaddingRelative
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.SearchUtil
import com.briraren.app.core.util.launchCatching
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.showErrorDialog
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildPresenter
import com.briraren.app.ui.presentation.screens.belvotor.BelvoTorFragment
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import reporting.ErrorReporter

/**
 * Also serves as an AsyncAnalyticsRetriever, exposing its lifecycle scope as coroutineScope;
 * getPageName supplies the screen name for analytics.
 */
@AnalyticsLoggerAnnotation
class InsurancesPresenter(
    provider: InsurancesDataProvider,
    view: InsurancesViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    insurancesMode: InsurancesMode,
    isTransitionAnimFinished: Boolean
) : MakeBookingChildPresenter<InsurancesDef.IDataProvider, InsurancesDef.IView>(provider, view),
    InsurancesDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Booking requests are launched on this scope in proceedWithBooking, so they are tied to the
     * screen's lifecycle.
     */
    override val scope: LifecycleCoroutineScope = lifecycleCoroutineScope
    /**
     * Fixed at construction; page name, preselection, click handling, booking and analytics all
     * branch on it.
     */
    val mode: InsurancesMode = insurancesMode

    /**
     * Used only by logBookingConfirmation.
     */
    private val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()
    /**
     * Public so onContinueClicked can post through provider.presenter.
     */
    val rxBus: RxBus by inject()

    /**
     * Main-looper handler for the delayed loader display; showLoading clears all of its callbacks
     * on each call, so only the latest loading request stands.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the RxBus subscription made in init and is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Non-null only in ModifyBooking mode, so null checks on it further down also mean the screen
     * is not modifying a booking.
     */
    private val modifiedBooking: Booking?

    override fun getPageName(): String {
        // Returns a fixed name per mode; CreateBooking splits on isDnC.
        return when (mode) {
            is InsurancesMode.CreateBooking -> {
                if (mode.isDnC) "D&C Booking Insurances"
                else "Booking Select Insurance"
            }
            is InsurancesMode.ModifyBooking -> {
                "MyBookings Modify Insurance"
            }
            is InsurancesMode.VoucherBooking -> {
                "Voucher Insurances"
            }
        }
    }

    init {
        // takeIf discards the manager's booking in every other mode, even if one is present.
        modifiedBooking = provider.updateBookingManager.booking?.takeIf { mode is InsurancesMode.ModifyBooking }

        with(view.binding) {

            // If the shared-element transition already ended when the presenter is built, the app
            // bar and button area are shown at once and the list is padded so its last rows clear
            // the 100dp button area.
            if (isTransitionAnimFinished) {
                appbar.visibility = View.VISIBLE
                buttonContainer.visibility = View.VISIBLE
                recyclerView.updatePaddingRelative(
                    top = view.context.resources.getDimensionPixelSize(R.dimen.catalinaSectionMargin),
                    bottom = AndroidUtil.dpToPx(100).toInt()
                )
            }

            // Embedded screens always get the 100dp bottom padding, whatever the transition state;
            // the top padding is left as it is.
            if (provider.isEmbedded()) {
                recyclerView.updatePaddingRelative(
                    bottom = AndroidUtil.dpToPx(100).toInt()
                )
            }

            // Used only for the log line and the empty check; it is null when there is no search
            // result or no options.
            val insurances = provider.searchResult?.options?.filterNotNull()?.filter { isInsuranceDisplayable(it) }

            CrashlyticsUtil.log("[InsurancesPresenter] InsuranceIds=${insurances?.map { it.id }}")

            // The empty case is only reported; setup carries on, so the screen can open with no
            // rows.
            if (insurances.isNullOrEmpty()) {
                ErrorReporter.report("No protection could be displayed because insurances list is empty!")
            }

            // preselect the cheapest insurance
            if (mode !is InsurancesMode.VoucherBooking && (mode !is InsurancesMode.CreateBooking || provider.isEmbedded())) {
                // Runs for ModifyBooking and for embedded CreateBooking, and is skipped for
                // VoucherBooking and non-embedded CreateBooking. It picks the lowest
                // price.totalAmount among insurance options that are not BelvoTor: totals 30, 12
                // and 45 select the 12 option. The selection is made before the rows are built, so
                // toInsuranceItem marks that row as selected.
                provider.selectInsuranceId(
                    provider.searchResult?.options
                        ?.filter { it.isInsurance && !it.isBelvoTor }
                        ?.minBy { it.price.totalAmount }
                        ?.id
                )
            }

            // convert insurances into UI models
            provider.searchResult?.options?.let { items ->
                val filteredItems = items.filterNotNull().filter { item -> isInsuranceDisplayable(item) }
                // Each row's selected flags are taken from the provider at this moment, which is
                // why the preselection above must come first.
                val insuranceItems = filteredItems.map { item -> toInsuranceItem(item) }

                // Filled from the booking being modified in modify mode, otherwise from the
                // current selection or the first displayable option.
                val selectedInsuranceIds: MutableList<String> = mutableListOf()

                if (modifiedBooking != null) {
                    // ifEmpty { null } makes the elvis fall back only when both manager codes are
                    // null. With primary "A" and secondary null, the list is just ["A"]. With both
                    // null, the booking's insurance and BelvoTor options are matched to search
                    // options by code and tier, and any booking option without a match is dropped.
                    selectedInsuranceIds.addAll(
                        listOfNotNull(provider.updateBookingManager.primaryOptionCode, provider.updateBookingManager.secondaryOptionCode).ifEmpty { null }
                            ?: (modifiedBooking.options
                                ?.filter { bookingOption -> bookingOption.isInsurance || bookingOption.isBelvoTor }
                                ?: emptyList())
                                .mapNotNull { protection ->
                                    items.firstOrNull { item ->
                                        item.code == protection.code && item.tier == protection.tier
                                    }?.id
                                }
                    )
                } else {
                    // A blank id counts as no selection.
                    val protectionId = provider.selectedInsuranceId?.takeIf { id -> id.isNotBlank() }
                    if (protectionId != null) {
                        CrashlyticsUtil.log("[InsurancesPresenter] Add selected insurance with id=$protectionId to the list")
                        selectedInsuranceIds.add(protectionId)
                    } else {
                        // Takes the first displayable option; when there is none, return@let also
                        // skips submitList, so the adapter keeps whatever list it had.
                        val insurance = filteredItems.firstOrNull()
                        if (insurance == null) {
                            ErrorReporter.report("Insurance was null!")
                            return@let
                        }
                        CrashlyticsUtil.log("[InsurancesPresenter] Add insurance with id=${insurance.id} to the list")
                        selectedInsuranceIds.add(insurance.id)
                    }
                }

                // send to UI
                (view as InsurancesViewProxy).adapter.submitList(insuranceItems)
            }

            // specific pre-setting of flow
            when (mode) {

                is InsurancesMode.ModifyBooking -> {

                    // A null primaryOptionCode means the manager holds no stored choice, which
                    // includes a continue with nothing changed. The insurance and BelvoTor ids are
                    // then seeded from the booking's own options, and either may be null.
                    if (provider.updateBookingManager.primaryOptionCode == null) {
                        provider.insuranceId =
                            modifiedBooking?.options.orEmpty().firstOrNull { option ->
                                option.isInsurance
                            }
                                ?.id
                        provider.belvoTorId =
                            modifiedBooking?.options.orEmpty().firstOrNull { option ->
                                option.isBelvoTor
                            }
                                ?.id
                    } else {
                        // These are the ids that onContinueClicked stored, namely
                        // selectedInsuranceId and belvoTorId, so the screen reopens with the
                        // user's last confirmed choice.
                        provider.insuranceId = provider.updateBookingManager.primaryOptionCode
                        provider.belvoTorId = provider.updateBookingManager.secondaryOptionCode
                    }

                    // In modify mode the continue button is shown whatever the transition state,
                    // and the initial price difference is displayed.
                    button.visibility = View.VISIBLE
                    buttonContainer.visibility = View.VISIBLE
                    (view as InsurancesViewProxy).setPriceDifference(provider.formatPriceDifference())
                }

                is InsurancesMode.CreateBooking -> {
                    // Marks the search flow's step; onResume sets it again each time the screen
                    // comes back.
                    provider.searchManager.currentStep = SearchManager.Step.INSURANCES
                }

                else -> {
                }
            }

            // Every bus event arrives on the main thread, but only ModifyBookingEvent, which
            // onContinueClicked posts, refreshes the price difference.
            disposables.add(
                rxBus.subject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The subscription lives until onDestroy disposes it.
                        if (it is ModifyBookingEvent)
                            (view as InsurancesViewProxy).setPriceDifference(provider.formatPriceDifference())
                    }
            )
        }
    }

    /**
     * Builds one row. The tyre add-on is the BelvoTor option with the same tier, looked up only in
     * ModifyBooking mode. In every other mode belvoTor is null, so the row has no add-on, its tire
     * price is formatted from 0 and isTireSelected is false. isSelected compares the option id
     * with the provider's selected insurance id.
     */
    private fun toInsuranceItem(option: Option): InsuranceItem {
        val belvoTor = (dataProvider as InsurancesDataProvider).searchResult?.options
            ?.firstOrNull { it.tier == option.tier && it.isBelvoTor }
            ?.takeIf { mode is InsurancesMode.ModifyBooking }

        val provider = dataProvider as InsurancesDataProvider
        val price = PriceUtil.formatPrice(option.price.amount, provider.searchResult?.currency ?: "")
        val tirePrice = PriceUtil.formatPrice(belvoTor?.price?.amount ?: 0, provider.searchResult?.currency ?: "")
        val isSelected = provider.selectedInsuranceId == option.id
        val isTireSelected = belvoTor != null && provider.selectedBelvoTorId == belvoTor.id
        return InsuranceItem(option, price, belvoTor, tirePrice, isSelected, isTireSelected)
    }

    /**
     * In modify mode, a change is found by comparing the ids of the booking's first insurance and
     * first BelvoTor option with provider.insuranceId and provider.belvoTorId. If neither changed,
     * every stored code and title becomes null. For example, a booking with insurance I1 and no
     * tyre cover where the user picks I2 gives primaryOptionCode = the selected id, returnCode =
     * I2's title, and extraOptionCode = null because the tyre cover is unchanged.
     */
    override fun onContinueClicked() {
        val provider = dataProvider as InsurancesDataProvider
        if (mode is InsurancesMode.ModifyBooking) {
            val bookingInsurance = modifiedBooking?.options.orEmpty().firstOrNull { it.isInsurance }
            val bookingBelvoTor = modifiedBooking?.options.orEmpty().firstOrNull { it.isBelvoTor }
            val isInsuranceChanged = bookingInsurance?.id != provider.insuranceId
            val isBelvoTorChanged = bookingBelvoTor?.id != provider.belvoTorId
            val result = provider.searchResult

            val insuranceCode = result?.options
                ?.takeIf { isInsuranceChanged || isBelvoTorChanged }
                ?.firstOrNull { it.isInsurance && it.id == provider.selectedInsuranceId }
                ?.title
            // The tyre title is kept only when the tyre choice itself changed, whereas the
            // insurance title is kept when either choice changed.
            val belvoTorCode = result?.options
                ?.takeIf { isBelvoTorChanged }
                ?.firstOrNull { it.isBelvoTor && it.id == provider.belvoTorId }
                ?.title

            val manager = provider.updateBookingManager
            manager.primaryOptionCode = provider.selectedInsuranceId.takeIf { isInsuranceChanged || isBelvoTorChanged }
            manager.secondaryOptionCode = provider.belvoTorId.takeIf { isInsuranceChanged || isBelvoTorChanged }
            // The names the modification screens show for the new protection and tyre cover.
            manager.returnCode = insuranceCode
            manager.extraOptionCode = belvoTorCode
            // Called only after all four manager fields have been written.
            manager.refreshRequest()

            val presenter = provider.presenter as InsurancesPresenter
            // The event reaches this presenter's init subscription, which refreshes the price
            // difference before the back navigation leaves the screen.
            presenter.rxBus.subject.onNext(ModifyBookingEvent())
            presenter.getActivity().onBackPressed()
            return
        }

        // Outside modify mode nothing happens without a search result.
        val result = provider.searchResult ?: return
        val selectedInsurance = result.options.firstOrNull { it.id == provider.selectedInsuranceId }
        val tiresInsurance =
            result.options.firstOrNull { it.isBelvoTor && selectedInsurance?.tier == it.tier }
        // If the selected insurance has a BelvoTor option of the same tier, the tyre cover dialog
        // opens. Otherwise the tyre selection is cleared and booking goes on; this also covers the
        // case where no insurance is selected.
        if (selectedInsurance != null && tiresInsurance != null) {
            showFragment(
                BelvoTorFragment.newInstance(
                    selectedInsurance.id,
                    tiresInsurance,
                    result.currency
                ),
                true,
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
            )
        } else {
            provider.selectBelvoTor(null)
            proceedWithBooking()
        }
    }

    /**
     * Leaving during creation clears the pending booking request, so a later visit does not reuse
     * it.
     */
    override fun onBackPressed(): Boolean {
        if (mode is InsurancesMode.CreateBooking) {
            (dataProvider as InsurancesDataProvider).pendingBookingManager.setBookingRequest(null)
        }
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun onDestroy() {
        // The bus subscription is released before the base class is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Restores the CreateBooking step, as the init block does, whenever the screen resumes.
     */
    override fun onResume() {
        if (mode is InsurancesMode.CreateBooking) {
            (dataProvider as InsurancesDataProvider).searchManager.currentStep = SearchManager.Step.INSURANCES
        }
    }

    // Row callbacks: a card tap selects the insurance, the tyre switch toggles its add-on.
    override fun selectInsurance(insuranceItem: InsuranceItem) = onInsuranceClicked(insuranceItem)

    override fun toggleInsurance(insuranceItem: InsuranceItem) = onBelvoTorClicked(insuranceItem)

    /**
     * isDoRequest is true for VoucherBooking and for non-embedded CreateBooking, where a tap moves
     * straight on to the tyre dialog or to booking. For ModifyBooking and embedded CreateBooking,
     * a tap only changes the selection. Tapping the already selected row does nothing, and a new
     * pick clears the tyre cover by passing null.
     */
    override fun onInsuranceClicked(insuranceItem: InsuranceItem) {
        val isDoRequest = when (mode) {
            is InsurancesMode.VoucherBooking -> true
            is InsurancesMode.CreateBooking -> !(dataProvider as InsurancesDataProvider).isEmbedded()
            else -> false
        }
        val provider = dataProvider as InsurancesDataProvider
        if (!isDoRequest) {
            val insuranceId = insuranceItem.insurance.id
            if (provider.selectedInsuranceId != insuranceId) {
                provider.selectInsurance(insuranceItem.insurance, null)
                if (mode is InsurancesMode.ModifyBooking) {
                    (view as InsurancesViewProxy).setPriceDifference(provider.formatPriceDifference())
                }

                // Rows are rebuilt because their selected flags are computed when they are
                // created.
                refreshInsurances()
            }
            return
        }

        provider.searchResult?.let {
            val insuranceId = insuranceItem.insurance.id
            provider.selectInsuranceId(insuranceId)
            // first throws if no option has this id; the rows are built from these same options.
            val selectedInsurance = it.options.first { option -> option.id == insuranceId }
            val tiresInsurance =
                it.options.firstOrNull { option -> option.isBelvoTor && selectedInsurance.tier == option.tier }
            // Without a tyre cover of the same tier, the tyre selection is cleared and booking
            // goes ahead; with one, the dialog asks first.
            if (tiresInsurance == null) {
                provider.selectBelvoTor(null)
                proceedWithBooking()
            } else {
                showFragment(
                    BelvoTorFragment.newInstance(
                        selectedInsurance.id,
                        tiresInsurance,
                        it.currency
                    ),
                    true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                )
            }
        }
    }

    /**
     * Selects the row's insurance together with its BelvoTor option when the item's
     * isBelvoTorSelected flag is set, or with null otherwise. Toggling the switch therefore also
     * selects that row's insurance, and the price difference is refreshed in modify mode.
     */
    override fun onBelvoTorClicked(insuranceItem: InsuranceItem) {
        val provider = dataProvider as InsurancesDataProvider
        provider.selectInsurance(
            insuranceItem.insurance, insuranceItem.belvoTor?.takeIf {
                insuranceItem.isBelvoTorSelected
            }
        )
        if (mode is InsurancesMode.ModifyBooking) {
            (view as InsurancesViewProxy).setPriceDifference(provider.formatPriceDifference())
        }
        refreshInsurances()
    }

    override fun onViewShown() {}

    override fun analyticsEnabled() {}

    override fun fragmentContainerIdentifier() {}

    /**
     * Whether an insurance option is displayed: only plain insurances are, and when an
     * exclusive option is selected, only those compatible with it.
     */
    fun isInsuranceDisplayable(item: Option): Boolean {
        // Only plain insurances pass. If any id in selectedOptionIds resolves to an exclusive
        // option, the result is that item's isCompatibleWithExclusive flag, taken from the first
        // exclusive option found. With no selected ids, or only ids that are not exclusive or not
        // among the options, every plain insurance is shown.
        if (item.isInsurance && !item.isBelvoTor) {
            val selectedInsuranceIds: List<String>? = (dataProvider as InsurancesDataProvider).selectedOptionIds
                .takeIf { selectedInsuranceIds -> selectedInsuranceIds.isNotEmpty() }

            selectedInsuranceIds?.forEach { selectedInsuranceId ->
                (dataProvider as InsurancesDataProvider).searchResult?.options
                    ?.firstOrNull { insurance -> selectedInsuranceId == insurance.id }
                    ?.takeIf { insurance -> insurance.isExclusive }?.let {
                        return item.isCompatibleWithExclusive
                    }
            }
            return true
        }
        return false
    }

    /**
     * VoucherBooking sends a modification for the voucher's booking; every other mode asks the
     * provider to create the booking. Both paths first request the loader, which appears after
     * 200ms.
     */
    fun proceedWithBooking() {
        if (mode is InsurancesMode.VoucherBooking) {
            showLoading(true, false)

            val provider = dataProvider as InsurancesDataProvider
            // Both !! require an insurance to be selected and a voucher booking to be loaded
            // before this is called.
            val selectedInsuranceId: String = provider.selectedInsuranceId!!
            val selectedEquipementId: String? = provider.selectedBelvoTorId
            val booking: Booking = provider.voucherManager.booking!!
            val protectionIds: ArrayList<String> = arrayListOf()

            // Add selected insurance and tire insurance to the list of insurancesIds
            protectionIds.addAll(provider.voucherManager.completionData.selectedOptions)
            protectionIds.add(selectedInsuranceId)
            selectedEquipementId?.let { protectionIds.add(selectedEquipementId) }

            val endLocation = BookingUtil.getBookingLocation(
                booking,
                provider.locations
            )

            val vehicleCode = provider.voucherManager.voucherWrapper?.result?.vehicleCode
            val parkingId = provider.voucherManager.voucherWrapper?.voucherInfo?.locationId
            // The pickup location is the agglomeration of the booking's location.
            val pickupLocation = provider.locations.findAgglomeration(endLocation)

            val builder = BookingRequest.Builder(false)
            builder.setBookingId(booking.id)
            builder.setOptions(protectionIds)
            builder.setVehicleCode(vehicleCode)
            // The booking's own dates are reused, so the request changes only its options,
            // vehicle, distance and location details.
            builder.setDateRange(booking.startDate, booking.endDate, pickupLocation)
            builder.setDistance(provider.voucherManager.completionData.selectedMileage)
            builder.setSearchProfile(provider.searchManager.getSearchProfileType())

            // Delivery locations send the address. Otherwise, airport details are sent only
            // when the voucher's parking is an airport.
            if (endLocation is BookingLocation.Delivery) {
                builder.setDelivery(endLocation.deliveryZoneId, endLocation.address)
            } else {
                builder.setLocationId(parkingId)
                val parking = provider.locations.findParkingById(parkingId)
                val airportAccess = provider.voucherManager.airportAccess
                if (parking != null && parking.isAirport && airportAccess != null) {
                    builder.setFlightDetails(
                        airportAccess.flightNumber,
                        airportAccess.flightCity,
                        airportAccess.flightCompany,
                        airportAccess.terminal,
                        airportAccess.train != null
                    )
                }
            }

            // build may return null; that case goes to onBookingError as an unexpected exception,
            // which hides the loader and hands the error to handleError.
            val request = builder.build()

            if (request != null) {
                val presenter = provider.presenter as InsurancesPresenter
                // Failures thrown by modifyVoucherBooking are passed to onBookingError on the main
                // dispatcher.
                presenter.scope.launchCatching(
                    { provider.modifyVoucherBooking(request) },
                    { throwable -> (provider.presenter as InsurancesPresenter).onBookingError(throwable) },
                    Dispatchers.Main
                )
            } else {
                val presenter = provider.presenter
                val exception = APIException.createUnexpectedException(
                    (provider.presenter as InsurancesPresenter).getContext(),
                    Exception()
                )
                (presenter as InsurancesPresenter).onBookingError(exception)
            }
        } else {
            val provider = dataProvider as InsurancesDataProvider
            val result = provider.searchResult
            val insurances = result?.options
            val selectedInsuranceId = provider.selectedInsuranceId
            // A booking is created only when there are options and a selected insurance; otherwise
            // the loader request is dropped.
            if (insurances != null && selectedInsuranceId != null) {
                showLoading(true, false)
                val presenter = provider.presenter as InsurancesPresenter
                presenter.scope.launch(Dispatchers.Main) {
                    (provider as InsurancesDataProvider).createBooking()
                }
            } else {
                showLoading(false, false)
            }
        }
    }

    /**
     * The same lifecycle scope, exposed under the AsyncAnalyticsRetriever name.
     */
    override val coroutineScope: CoroutineScope get() = scope

    /**
     * The loader is hidden first, whatever the error.
     */
    fun onBookingError(throwable: Throwable) {
        showLoading(false, false)

        // An expired search snapshot moves snapshotId into previousSnapshotId and clears it, then
        // shows a dialog whose action goes back. Every other error goes to handleError.
        if (throwable is APIException && throwable.code != null && throwable.code == APIException.SEARCH_SNAPSHOT_EXPIRED) {
            val provider = dataProvider as InsurancesDataProvider
            provider.searchManager.previousSnapshotId = provider.searchManager.snapshotId
            provider.searchManager.snapshotId = null
            showErrorDialog(getContext().getString(R.string.error_snapshot_id)) {
                getActivity().onBackPressed()
            }
            return
        }

        handleError(throwable)
    }

    /**
     * Moves to the confirmation screen by posting a MakeBookingContainerEvent with a
     * PendingBooking mode for the new booking.
     */
    fun onBookingCreated(createdBooking: Booking) {
        val bundle = bundleOf(
            "param_confirm_booking_mode" to ConfirmBookingFragment.ConfirmBookingMode.PendingBooking(
                createdBooking,
                true,
                null
            )
        )
        rxBus.subject.onNext(
            MakeBookingContainerEvent(
                ConfirmBookingFragment::class.java.name,
                bundle,
                false
            )
        )
        // This hide runs on a fresh Handler, so a later showLoading call does not cancel it.
        Handler(Looper.getMainLooper()).postDelayed({ showLoading(false, false) }, 500L)
    }

    /**
     * Rebuilds every row with the same filter as init, but without any preselection, so the
     * current provider selection decides the flags.
     */
    fun refreshInsurances() {
        (dataProvider as InsurancesDataProvider).searchResult?.let { result ->

            result.options?.let { allInsurances ->

                allInsurances.filterNotNull().filter { insurance ->

                    isInsuranceDisplayable(insurance)

                }.map { insuranceItem ->
                    toInsuranceItem(insuranceItem)
                }.let {
                    (view as InsurancesViewProxy).adapter.submitList(it)
                }
            }
        }
    }

    /**
     * Each call first cancels pending work on this.handler. With true, the loader is shown after
     * 200ms unless it is already visible, so a call with false inside that window cancels the show
     * and short operations never flash the loader. With false, a visible loader is hidden at once,
     * or after 500ms on a separate Handler when shouldWaitForAnimation is true.
     */
    fun showLoading(shouldWaitOneSecond: Boolean, shouldWaitForAnimation: Boolean) {
        this.handler.removeCallbacksAndMessages(null)
        val activity = getActivity() as ContainerActivity

        when (shouldWaitOneSecond) {
            true -> if (activity.isLoaderShown.not()) this.handler.postDelayed({ activity.showLoader(true) }, 200)
            else -> if (activity.isLoaderShown) when (shouldWaitForAnimation) {
                true -> Handler(Looper.getMainLooper()).postDelayed({ activity.showLoader(false) }, 500)
                else -> activity.showLoader(false)
            }
        }
    }

    /**
     * Tracks a booking confirmation only when a VehicleResult can be built. CreateBooking uses the
     * search manager's result. ModifyBooking and VoucherBooking look the vehicle up by its code
     * and pair it with the provider's search result. If either is missing, nothing is tracked.
     */
    fun logBookingConfirmation(
        bookingRequest: BookingRequest,
        selectedInsuranceId: String?
    ) {
        val provider = dataProvider as InsurancesDataProvider

        val createVehicleResult = {

            val vehicleResult: VehicleResult? = when ((provider.presenter as InsurancesPresenter).mode) {

                is InsurancesMode.CreateBooking -> {
                    provider.searchManager.vehicleResult
                }

                is InsurancesMode.ModifyBooking,
                is InsurancesMode.VoucherBooking -> {
                    val vehicle: Vehicle? = when ((provider.presenter as InsurancesPresenter).mode) {
                        is InsurancesMode.CreateBooking -> {
                            provider.searchManager.vehicleResult?.vehicle
                        }
                        is InsurancesMode.ModifyBooking -> {
                            provider.configurationLoader.findVehicle(provider.updateBookingManager.vehicleCode)
                        }
                        is InsurancesMode.VoucherBooking -> {
                            provider.configurationLoader.findVehicle(
                                provider.voucherManager.voucherWrapper?.result?.vehicleCode ?: ""
                            )
                        }
                    }
                    val result = provider.searchResult
                    if (vehicle != null && result != null)
                        VehicleResult(vehicle, result)
                    else null
                }

            }

            vehicleResult
        }

        val vehicleResult = createVehicleResult() ?: return

        // The last argument records whether the caller passed an insurance id, separately from the
        // provider's own selected id.
        analyticsManager.trackBookingConfirmation(
            provider.searchManager.isDelivery,
            vehicleResult,
            bookingRequest,
            null,
            provider.selectedOptionIds,
            provider.selectedInsuranceId,
            selectedInsuranceId != null
        )
    }

    override fun isContinueEnabled(): Boolean {
        // Continue is enabled once any id is selected, including a blank one.
        return (dataProvider as InsurancesDataProvider).selectedInsuranceId != null
    }

    /** Closes this screen. */
    override fun onTappedClose() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
