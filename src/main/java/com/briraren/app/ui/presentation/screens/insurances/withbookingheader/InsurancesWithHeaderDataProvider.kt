/*
 * Supplies the insurance step of the booking flow with its search result, its available options
 * and the chosen insurance and tyre cover. It reads and writes them in one of three stores, chosen
 * by the presenter's mode: the search manager when creating a booking, the two pending fields when
 * modifying one, and the voucher manager's completion data for voucher bookings. Each manager is
 * resolved lazily from a Koin scope on first use. It also submits the booking: createBooking
 * either creates it or stores it and opens RalroTecFragment, and modifyVoucherBooking posts an
 * event that opens the confirm screen.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import androidx.core.os.bundleOf
import com.virtuo.customer.R
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.dataprovider.BaseBookingFlowHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.showWarning
import com.briraren.app.ui.presentation.screens.confirmbooking.BookingValidationNavigation
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.ralrotec.RalroTecFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import android.os.Handler
import android.os.Looper
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Responsible for providing data to the presenter
 *
 */
class InsurancesWithHeaderDataProvider : BaseBookingFlowHeaderDataProvider<InsurancesWithHeaderDef.IPresenter>(),
    InsurancesWithHeaderDef.IDataProvider {

    // Store pending insurance selections for modify booking mode
    var pendingInsuranceId: String? = null
    /**
     * Like pendingInsuranceId, this is written only by saveInsuranceId and saveProtectionId in
     * modify mode and is read before the update booking manager's stored code.
     */
    var pendingBelvoTorId: String? = null

    /**
     * Getters for dependencies
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        // getOrCreateScope returns the existing scope with this id when there is one, so all the
        // environment-scoped managers here share one scope, and each lazy value is looked up only
        // once.
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<RestServiceProvider>()
    }
    /**
     * Unlike the scoped managers, this comes from Koin's root context through inject.
     */
    val preferences: VPreference by inject()
    private val userManager: UserManager by lazy {
        // The user manager lives in its own scope, so it is only created when createBooking first
        // checks whether the user is logged in.
        val user = getKoin().getOrCreateScope("userScope", named("User"))
        user.get<UserManager>()
    }
    val pendingBookingManager: PendingBookingManager by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<PendingBookingManager>()
    }

    val voucherManager: VoucherManager by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<VoucherManager>()
    }

    val configurationLoader: ConfigurationLoader by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<ConfigurationLoader>()
    }

    val updateBookingManager: UpdateBookingManager by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<UpdateBookingManager>()
    }

    /**
     * This is a getter, so getLocations runs again on every access instead of being cached.
     */
    val locationStore get() = getLocations()

    /**
     * Every mode-dependent member goes through this cast, so the presenter must be an
     * InsurancesWithHeaderPresenter, or any such call throws ClassCastException.
     */
    private val mode get() = (presenter as InsurancesWithHeaderPresenter).mode

    /**
     * A missing search result gives an empty list rather than null.
     */
    override val availableOptions: List<Option>
        get() = searchResult?.options ?: emptyList()

    /**
     * Returns the [SearchResult.Result] depending on the current mode
     */
    override val searchResult: SearchResult.Result?
        get() = when (mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> searchManager.vehicleResult?.result
            is InsurancesFragment.InsurancesMode.ModifyBooking -> updateBookingManager.findSelectedResult()
            is InsurancesFragment.InsurancesMode.VoucherBooking -> voucherManager.voucherWrapper?.result
        }

    /**
     * Returns the insurance id depending on the current mode
     */
    override val selectedInsuranceId: String?
        get() = when (mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> searchManager.insuranceCode
            is InsurancesFragment.InsurancesMode.ModifyBooking -> pendingInsuranceId
                ?: updateBookingManager.primaryOptionCode
                ?: updateBookingManager.booking?.options?.firstOrNull { it.isInsurance }?.let { booked ->
                    availableOptions.firstOrNull { it.isInsurance && it.protectionType == booked.protectionType }?.id
                }
            is InsurancesFragment.InsurancesMode.VoucherBooking -> voucherManager.completionData.selectedInsurance
        }

    /** The tyre cover chosen with the insurance, depending on the current mode. */
    val selectedBelvoTorId: String?
        get() = when (mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> searchManager.secondInsuranceCode
            is InsurancesFragment.InsurancesMode.ModifyBooking -> pendingBelvoTorId ?: updateBookingManager.secondaryOptionCode
            is InsurancesFragment.InsurancesMode.VoucherBooking -> voucherManager.completionData.selectedBelvoTorId
        }

    /**
     * Only create booking mode can report this, and only when an available insurance has
     * protection type None.
     */
    override fun hasNoProtectionOption(): Boolean = when (mode) {
        is InsurancesFragment.InsurancesMode.CreateBooking -> availableOptions.any {
            it.isInsurance && it.protectionType == Option.ProtectionType.None
        }

        else -> false
    }

    /** Saves both selections; in modify booking mode they are only kept pending. */
    override fun saveInsuranceId(insuranceId: String?, belvoTorId: String?) {
        // The when covers the three modes, so each call writes to exactly one store.
        when (mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> {
                // A null id leaves the previous insurance selection in place, while a null
                // tyre id does clear that selection.
                insuranceId?.let { searchManager.insuranceCode = it }
                searchManager.secondInsuranceCode = belvoTorId
            }

            is InsurancesFragment.InsurancesMode.ModifyBooking -> {
                // Held in memory only, so it takes priority in selectedInsuranceId until this
                // provider is discarded.
                pendingInsuranceId = insuranceId
                pendingBelvoTorId = belvoTorId
            }

            is InsurancesFragment.InsurancesMode.VoucherBooking -> {
                // Voucher mode stores both values as given, so a null insurance id clears the
                // previous voucher selection, which create mode does not do.
                voucherManager.completionData.selectedInsurance = insuranceId
                voucherManager.completionData.selectedBelvoTorId = belvoTorId
            }
        }
    }

    /** Selects [insuranceId] only when nothing is selected yet. */
    fun preselectInsuranceId(insuranceId: String?) {
        // The current tyre cover is passed back unchanged. In modify mode, a booked
        // primaryOptionCode counts as a selection, so nothing is preselected. In create mode with
        // no insurance code, a null argument changes nothing but rewrites the second code with its
        // own value.
        if (selectedInsuranceId == null) saveInsuranceId(insuranceId, selectedBelvoTorId)
    }

    /**
     * Only the tyre cover changes and the insurance selection stays as it is; a null value clears
     * it in every mode.
     */
    override fun saveProtectionId(protectionId: String?) {
        when (mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> searchManager.secondInsuranceCode = protectionId
            is InsurancesFragment.InsurancesMode.ModifyBooking -> pendingBelvoTorId = protectionId
            is InsurancesFragment.InsurancesMode.VoucherBooking -> voucherManager.completionData.selectedBelvoTorId = protectionId
        }
    }

    /**
     * There is no try here, so a failing modification request propagates to the caller, and
     * neither the voucher manager nor the screen changes.
     */
    suspend fun modifyVoucherBooking(bookingRequest: BookingRequest) {
        val presenter = presenter as InsurancesWithHeaderPresenter
        val newBooking =
            restServiceProvider.getService(BookingService::class.java).createModification(bookingRequest).bookingmodification
        // The new modification is kept in the voucher manager and is also passed to the confirm
        // screen inside the event's bundle.
        voucherManager.pendingBooking = newBooking
        presenter.rxBus.subject.onNext(
            MakeBookingContainerEvent(
                ConfirmBookingFragment::class.java.name,
                bundleOf("param_confirm_booking_mode" to ConfirmBookingMode.VoucherBooking(newBooking)),
                false
            )
        )
        // The Handler is bound to the main looper, so the loading state is cleared on the main
        // thread 500 ms after the event, whatever thread this coroutine runs on.
        Handler(Looper.getMainLooper()).postDelayed({
            presenter.setLoading(false, false)
        }, 500)
    }

    /**
     * There are three outcomes: a missing request is logged and reported as an error, a logged-out
     * user has the request kept and is shown RalroTecFragment, and a logged-in user gets the
     * booking created and is shown its validation screen.
     */
    suspend fun createBooking() {
        val presenter = presenter as InsurancesWithHeaderPresenter
        // Throwable is caught, so failures while building the request, creating the booking or
        // creating the fragment all end in one of the two branches below.
        try {
            val bookingRequest = searchManager.buildBookingRequest()
            if (bookingRequest == null) {
                val exception = Exception("Booking request is null")
                CrashlyticsUtil.logException(exception)
                presenter.handleError(exception)
            } else if (!userManager.isLoggedIn()) {
                // The request is kept so the booking can be picked up after RalroTecFragment.
                // Loading is cleared before the fragment is shown.
                pendingBookingManager.setBookingRequest(bookingRequest)
                presenter.trackBookingRequest(bookingRequest)
                presenter.setLoading(false, true)
                presenter.showFragment(RalroTecFragment(), false, true)
            } else {
                // This call is made only for logged-in users. It creates the booking from the base
                // provider's bookings and the built request, and any API failure from it reaches
                // the catch below.
                val booking = searchManager.createBooking(bookings, bookingRequest)
                // Navigation is hidden before the validation fragment, built for this booking,
                // replaces the current screen.
                presenter.setNavigationVisible(false)
                val fragment = BookingValidationNavigation().createFragment(presenter.activity, booking, true)
                presenter.setLoading(false, true)
                presenter.showFragment(fragment, false, true)
            }
        } catch (e: Throwable) {
            // Only this API code sends the user back to a fresh search. Any other failure goes to
            // handleError.
            if (e is APIException && e.code == "booking-needs-update-after-login") {
                refreshSearchDueToError(e)
            } else {
                presenter.handleError(e)
            }
        }
    }

    /**
     * This runs only for the booking-needs-update-after-login API code. The rest of the flow is
     * reset so that the user starts again from the car results.
     */
    private fun refreshSearchDueToError(e: APIException) {
        val presenter = presenter as InsurancesWithHeaderPresenter
        // The prices shown are stale: the car results are searched again from the stored search.
        searchManager.priceState.value = SearchManager.PriceState.RefreshNeeded
        presenter.setLoading(false, false)
        // A null exception message falls back to the generic error string. The lambda, which moves
        // the flow back to the CAR_RESULTS step, is given to showWarning.
        presenter.showWarning(e.message ?: presenter.context.getString(R.string.error), false) {
            BookingFlowNavigation.goToStep(presenter.activity, SearchManager.Step.CAR_RESULTS)
        }
    }
}
