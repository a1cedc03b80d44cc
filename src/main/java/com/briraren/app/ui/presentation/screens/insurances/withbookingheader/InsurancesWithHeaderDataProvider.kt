package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.briraren.app.R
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
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.launchWithHandlers
import com.briraren.app.core.util.provideBookingFlowNavigation
import com.briraren.app.ui.presentation.dataprovider.BaseBookingFlowHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.showWarning
import com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal.SearchUpdateResult
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.confirmbooking.provideBookingValidationNavigation
import com.briraren.app.ui.presentation.screens.ralrotec.RalroTecFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.activity.ContainerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Responsible for providing data to the presenter
 *
 */
class InsurancesWithHeaderDataProvider : BaseBookingFlowHeaderDataProvider<InsurancesWithHeaderDef.IPresenter>(),
    InsurancesWithHeaderDef.IDataProvider {

    // Store pending insurance selections for modify booking mode
    private var pendingInsuranceId: String? = null
    private var pendingProtectionId: String? = null

    /**
     * Getters for dependencies
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        // Resolved on first use, not at construction; the shared "environmentScope" is created
        // here if no earlier call has opened it.
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<RestServiceProvider>()
    }
    private val preferences: VPreference by inject()
    private val userManager: UserManager by lazy {
        // The user-scoped manager lives in its own Koin scope, separate from the environment scope
        // used by the other managers.
        val user = getKoin().getOrCreateScope("userScope", named("User"))
        user.get<UserManager>()
    }
    private val pendingBookingManager: PendingBookingManager by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<PendingBookingManager>()
    }

    private val voucherManager: VoucherManager by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<VoucherManager>()
    }

    private val configurationLoader: ConfigurationLoader by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<ConfigurationLoader>()
    }

    val updateBookingManager: UpdateBookingManager by lazy {
        val env = getKoin().getOrCreateScope("environmentScope", named("Environment"))
        env.get<UpdateBookingManager>()
    }

    /**
     * Saves both selections; in modify booking mode they are only kept pending
     */
    override fun saveInsuranceSelection(selectedInsuranceId: String, protectionId: String?) {
        // In modify booking mode nothing is written to a manager here; the choice stays in the
        // pending fields so the booking being modified is left untouched.
        if (presenter.mode is InsurancesFragment.InsurancesMode.ModifyBooking) {
            pendingInsuranceId = selectedInsuranceId
            pendingProtectionId = protectionId
        } else {
            saveInsuranceId(selectedInsuranceId)
            saveProtectionId(protectionId)
        }
    }

    /**
     * Unavailable options are dropped, and a missing search result gives an empty list rather than
     * null.
     */
    override fun getAvailableOptions(): List<Option> =
        getSearchResult()?.options()?.filter { it.isAvailable() } ?: emptyList()

    /**
     * Returns the [SearchResult.Result] depending on the current mode
     */
    override fun getSearchResult(): SearchResult.Result? {
        val mode = presenter.mode
        // The when covers every mode, so a new mode must be added here and in each save method
        // below.
        return when (mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> searchManager.vehicleResult?.searchResult()
            is InsurancesFragment.InsurancesMode.ModifyBooking -> updateBookingManager.currentSearchResult()
            is InsurancesFragment.InsurancesMode.VoucherBooking -> {
                // A voucher result is shown with its booking replaced by the voucher's booking;
                // the result is null when there is no voucher wrapper.
                voucherManager.voucherWrapper?.let { voucherWrapper ->
                    voucherWrapper.searchResult?.copy(booking = voucherManager.booking?.searchResultBooking())
                }
            }
        }
    }

    /**
     * Returns the insurance id depending on the current mode
     */
    override fun getSelectedInsuranceId(): String? = when (presenter.mode) {
        is InsurancesFragment.InsurancesMode.CreateBooking -> searchManager.selectedInsuranceId
        is InsurancesFragment.InsurancesMode.ModifyBooking -> pendingInsuranceId
            ?: updateBookingManager.selectedInsurance()?.id()
            ?: updateBookingManager.options().find { it.isDefault() }?.id()
        is InsurancesFragment.InsurancesMode.VoucherBooking -> voucherManager.insuranceSelection.insuranceId
    }

    /**
     * Only create booking mode can report this, and only when an available default option has
     * protection type None.
     */
    override fun hasNoProtectionOption(): Boolean = when (presenter.mode) {
        is InsurancesFragment.InsurancesMode.CreateBooking -> getAvailableOptions().any {
            it.isDefault() && it.protectionType() == Option.ProtectionType.None
        }

        else -> false
    }

    override fun saveInsuranceId(insuranceId: String?) {
        when (presenter.mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> {
                // A null id leaves the previous insurance selection in place, while a null
                // protection id further down does clear that selection.
                insuranceId?.let {
                    searchManager.apply {
                        selectedInsuranceId = it
                        commitChanges()
                    }
                }
            }

            is InsurancesFragment.InsurancesMode.ModifyBooking -> {
                // Held in memory only, so it takes priority in getSelectedInsuranceId until this
                // provider is discarded.
                pendingInsuranceId = insuranceId
            }

            is InsurancesFragment.InsurancesMode.VoucherBooking -> {
                voucherManager.insuranceSelection.insuranceId = insuranceId
            }
        }
    }

    override fun saveProtectionId(protectionId: String?) {
        when (presenter.mode) {
            is InsurancesFragment.InsurancesMode.CreateBooking -> {
                searchManager.apply {
                    selectedProtectionId = protectionId
                    commitChanges()
                }
            }

            is InsurancesFragment.InsurancesMode.ModifyBooking -> {
                pendingProtectionId = protectionId
            }

            is InsurancesFragment.InsurancesMode.VoucherBooking -> {
                voucherManager.insuranceSelection.protectionId = protectionId
            }
        }
    }

    override fun createVoucherModifyRequest(bookingRequest: BookingRequest) {
        presenter.coroutineScope.launchWithHandlers({
            val newBooking =
                restServiceProvider.create(BookingService::class.java).createModification(bookingRequest).booking()
            voucherManager.modifiedBooking = newBooking
            presenter.rxBus.value.subject.onNext(
                MakeBookingContainerEvent(bundleOf(
                    "param_confirm_booking_mode" to ConfirmBookingMode.VoucherBooking(newBooking)
                ), ConfirmBookingFragment::class.java.name, false)
            )
            // Loading is turned off 500 ms after the confirm event is posted, on the main looper.
            // The error branch leaves it to handleError.
            Handler(Looper.getMainLooper()).postDelayed({
                presenter.setLoading(false)
            }, 500)
        }, { e ->
            presenter.handleError(e)
        })
    }

    override fun postBooking() {
        presenter.coroutineScope.launch {
            try {
                val bookingRequest = searchManager.bookingRequest()
                // A missing request is logged and shown as an error, and no booking or pending
                // booking is created.
                if (bookingRequest == null) {
                    val exception = Exception("Booking request is null")
                    CrashlyticsUtil.logException(exception)
                    presenter.handleError(exception)
                } else {
                    val isLoggedIn = userManager.isLoggedIn()
                    // A signed-out user's request is stored as a pending booking, and the flow
                    // continues on the confirm-without-account screen instead of calling
                    // createBooking.
                    if (isLoggedIn.not()) {
                        pendingBookingManager.addPendingBooking(bookingRequest)
                        val presenter = presenter
                        val protectionId = searchManager.selectedProtectionId
                        presenter.trackBookingRequest(bookingRequest)
                        presenter.setLoading(false, true)
                        presenter.showFragment(RalroTecFragment(), false, true)
                    } else {
                        // Only signed-in users reach the booking call; the bottom navigation is
                        // hidden before the validation screen opens.
                        val booking = searchManager.createBooking(bookings, bookingRequest)
                        presenter.activity.let {
                            (it as? ContainerActivity)?.setBottomNavVisible(false)
                        }
                        val f = provideBookingValidationNavigation()
                            .createFragment(presenter.activity, booking, true)
                        presenter.showFragment(f, false, true)
                    }
                }
            } catch (e: Throwable) {
                // Only this API code starts a fresh search. Any other failure, including other API
                // codes, goes to handleError.
                if (e is APIException && e.code == "booking-needs-update-after-login") {
                    refreshSearchDueToError(e)
                } else {
                    val presenter = presenter
                    presenter.handleError(e)
                }
            }
        }
    }

    private fun refreshSearchDueToError(e: APIException) {
        presenter.coroutineScope.launchWithHandlers({
            val dates = searchManager.searchDates
            val location = searchManager.searchLocation
            // Without stored dates and location no search can run, so a generic error is shown
            // instead.
            if (dates == null || location == null) {
                presenter.handleError(APIException.Companion.fromContext(presenter.context, Exception()))
                return@launchWithHandlers
            }
            searchManager.search(dates, location, { _, _, result ->
                searchManager.searchResultLiveData.value = result
                searchManager.lastSearchOptions = result.details()
                // The step range runs from car results to protections. The warning text falls back
                // to the generic error string when the exception has no message.
                val searchUpdateResult = SearchUpdateResult(
                    SearchManager.Step.CAR_RESULTS,
                    SearchManager.Step.PROTECTIONS,
                    e.message ?: presenter.context.getString(R.string.error)
                )
                val presenter = presenter
                // Loading is cleared before the warning is shown, so the dialog is not hidden
                // behind a spinner.
                presenter.setLoading(false, false)
                searchUpdateResult.warningToDisplay?.let { warning ->
                    val presenter = presenter
                    // Navigation to the viewed step waits until the warning callback runs. With no
                    // warning it happens at once in the run branch.
                    presenter.showWarning(warning, false, {
                        val presenter1 = presenter
                        provideBookingFlowNavigation()
                            .goToStep(presenter1.activity, searchUpdateResult.viewedSearchStep)
                    })
                } ?: kotlin.run {
                    val presenter = presenter
                    provideBookingFlowNavigation()
                        .goToStep(presenter.activity, searchUpdateResult.viewedSearchStep)
                }
            }, { error ->
                presenter.handleError(error)
            })
        }, { error ->
            presenter.handleError(error)
        }, Dispatchers.Main)
    }
}
