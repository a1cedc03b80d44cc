package com.briraren.app.ui.presentation.screens.insurances

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.computeBillableDays
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.briraren.app.ui.presentation.screens.ralrotec.RalroTecFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode.CreateBooking
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode.ModifyBooking
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode.VoucherBooking
import com.briraren.presentation.provider.BaseDataProvider
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.ui.callbacks.InsurancesActivityRunnable

/**
 * Routes every insurance read and write by presenter mode. CreateBooking goes to searchManager,
 * VoucherBooking to voucherManager.insuranceSelection, and ModifyBooking to the two local fields
 * below, leaving updateBookingManager untouched.
 */
class InsurancesDataProvider : BaseDataProvider<InsurancesDef.IPresenter>(), InsurancesDef.IDataProvider {

    /**
     * Written only in ModifyBooking mode. Null means nothing was picked on this screen, so the
     * getters fall back to the booking's own codes.
     */
    private var firstInsuranceCode: String? = null
    private var secondInsuranceCode: String? = null

    private val insurancesPresenter: InsurancesPresenter
        get() = presenter as InsurancesPresenter

    /**
     * Resolved on first use; the named scope is created if it does not exist yet.
     */
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val preferences: VPreference by inject()
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val pendingBookingManager: PendingBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    override val searchResult: SearchResult.Result?
        get() {
            return when (insurancesPresenter.mode) {
                is CreateBooking -> searchManager.vehicleResult?.result
                is VoucherBooking -> voucherManager.voucherWrapper?.searchResult?.copy(
                    mileage = voucherManager.voucherBooking?.mileage
                )
                is ModifyBooking -> updateBookingManager.findSelectedResult()
            }
        }

    override val selectedInsuranceCode: String?
        get() {
            return when (insurancesPresenter.mode) {
                is CreateBooking -> searchManager.insuranceCode
                is VoucherBooking -> voucherManager.insuranceSelection.firstCode
                is ModifyBooking -> firstInsuranceCode ?: run {
                    // Fallback order: the local pick, then the booking's primary option if the
                    // selected result still offers it, then the first required option flagged as
                    // insurance.
                    val optionId = updateBookingManager.primaryOptionCode
                    val option = if (optionId != null) {
                        updateBookingManager.findSelectedResult()?.options?.find { it.optionId == optionId }
                    } else null
                    option?.optionId ?: run {
                        updateBookingManager.requiredOptions
                            .find { it.isInsurance }?.optionId
                    }
                }
            }
        }

    /**
     * Always read from searchManager, whatever the mode.
     */
    override val insuranceCodes: ArrayList<String?>
        get() = ArrayList(searchManager.selectedInsurances.map { it.optionId })

    override fun formatPriceDifference(): String {
        // An empty string means nothing to show: no booking, no result, or not ModifyBooking.
        val booking = updateBookingManager.booking ?: return ""
        if (searchResult == null) return ""
        if (insurancesPresenter.mode !is ModifyBooking) return ""
        val oldOptionsPrice = updateBookingManager.optionsPrice

        // Use the newly selected insurance codes from the DataProvider, falling back to the booking's original selection
        val selectedFirstCode = firstInsuranceCode ?: updateBookingManager.primaryOptionCode
        val selectedSecondCode = secondInsuranceCode ?: updateBookingManager.secondaryOptionCode

        // Find the options for the newly selected insurances
        val selectedOption1 = searchResult?.options?.find { it.optionId == selectedFirstCode }
        val selectedOption2 = searchResult?.options?.find { it.optionId == selectedSecondCode }

        // Missing dates fall back to the current time at each call.
        val startDate = updateBookingManager.startDate ?: booking.startDate ?: DateTime()
        val endDate = updateBookingManager.endDate ?: booking.endDate ?: DateTime()
        val numDays = computeBillableDays(startDate, endDate)

        // Absent options count as 0. Example: day prices 12 and 5 over 3 billable days give 51;
        // with oldOptionsPrice 40 the difference is 11.
        val newOptionsPrice = (selectedOption1?.price?.day ?: 0) * numDays + (selectedOption2?.price?.day ?: 0) * numDays
        val priceDifference = (newOptionsPrice - oldOptionsPrice).toInt()

        // With no currency code the amount is formatted with an empty code.
        val currency = searchResult?.currencyCode ?: ""

        return PriceUtil.formatCurrency(priceDifference, currency)
    }

    override fun getSecondInsuranceCode(): String? {
        return when (insurancesPresenter.mode) {
            is CreateBooking -> {
                searchManager.secondInsuranceCode
            }
            is VoucherBooking -> {
                voucherManager.insuranceSelection.secondCode
            }
            is ModifyBooking -> {
                secondInsuranceCode ?: run {
                    val optionId = updateBookingManager.secondaryOptionCode
                    val option = if (optionId != null) {
                        updateBookingManager.findSelectedResult()?.options?.find { it.optionId == optionId }
                    } else null
                    // The booking's secondary option only counts while no first insurance was picked here
                    option?.optionId?.takeIf {
                        // Once a first insurance is picked here, the booking's secondary option is
                        // dropped.
                        firstInsuranceCode == null
                    } ?: run {
                        // Fall back to the required tires insurance when the booking has no primary option
                        updateBookingManager.requiredOptions.find { it.isTiresInsurance }?.optionId?.takeIf {
                            updateBookingManager.primaryOptionCode == null
                        }
                    }
                }
            }
        }
    }

    override fun shouldShowStickyFooter(): Boolean {
        val featureEnabled = featureManager.isEnabled(Feature.StickyFooter)
        // Needs both the feature flag and CreateBooking mode.
        return featureEnabled && insurancesPresenter.mode is CreateBooking
    }

    override fun setInsuranceCode(code: String?) {
        when (insurancesPresenter.mode) {
            is CreateBooking -> {
                // In CreateBooking a null code is ignored. The other modes store null, clearing
                // the first pick.
                code ?: return
                searchManager.insuranceCode = code
                // Each setter applies the selection immediately, so selectInsurances applies it
                // twice in this mode.
                searchManager.applyInsuranceSelection()
            }
            is VoucherBooking -> {
                voucherManager.insuranceSelection.firstCode = code
            }
            is ModifyBooking -> {
                firstInsuranceCode = code
            }
        }
    }

    override fun setSecondInsuranceCode(code: String?) {
        when (insurancesPresenter.mode) {
            is CreateBooking -> {
                // Unlike the first code, null is stored here, clearing the second insurance.
                searchManager.secondInsuranceCode = code
                searchManager.applyInsuranceSelection()
            }
            is VoucherBooking -> {
                voucherManager.insuranceSelection.secondCode = code
            }
            is ModifyBooking -> {
                secondInsuranceCode = code
            }
        }
    }

    override fun selectInsurances(selectedInsurance: Option, secondInsurance: Option?) {
        // Sets both insurance codes at once
        if (insurancesPresenter.mode is ModifyBooking) {
            firstInsuranceCode = selectedInsurance.optionId
            secondInsuranceCode = secondInsurance?.optionId
        } else {
            setInsuranceCode(selectedInsurance.optionId)
            setSecondInsuranceCode(secondInsurance?.optionId)
        }
    }

    private suspend fun sendVoucherModification(bookingRequest: BookingRequest) {
        val bookingServiceVoucher = restServiceProvider.getService(BookingService::class.java)
        // Network failures propagate to the caller; nothing here catches them.
        val bookingModification = bookingServiceVoucher.createModification(bookingRequest).bookingModification

        // The modification is kept on voucherManager as well as passed in the bundle.
        voucherManager.bookingModification = bookingModification
        val presenter = insurancesPresenter
        val bundle = bundleOf(
            "param_confirm_booking_mode" to ConfirmBookingFragment.ConfirmBookingMode.VoucherBooking(bookingModification)
        )
        presenter.rxBus.bus.onNext(
            MakeBookingContainerEvent(bundle, ConfirmBookingFragment::class.java.name, false)
        )

        // Runs on the main thread 500 ms after the container event is posted.
        Handler(Looper.getMainLooper()).postDelayed(InsurancesActivityRunnable(presenter, 0), 500)
    }

    private fun handleVoucherModificationError(error: Exception) {
        insurancesPresenter.handleError2(error)
    }

    private suspend fun postBooking() {
        try {
            // A null request is logged and reported without any network call.
            val bookingRequest = searchManager.buildBookingRequest()
            if (bookingRequest == null) {
                val error = Exception("Booking request is null")
                CrashlyticsUtil.logException(error)
                insurancesPresenter.handleError2(error)
                return
            }
            if (!userManager.isLoggedIn()) {
                // save booking request and send user to no-account fragment
                pendingBookingManager.bookingRequest = bookingRequest

                insurancesPresenter.trackInsuranceAnalytics(bookingRequest, searchManager.secondInsuranceCode)
                insurancesPresenter.setLoading(loading = false, requestFocus = true)
                insurancesPresenter.showFragment(
                    RalroTecFragment(),
                    true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                )
            } else {
                // all data is ready for a regular check/confirmation
                val booking = searchManager.createBooking(bookings, bookingRequest)
                insurancesPresenter.showBookingConfirmation(booking)
            }
        } catch (error: Throwable) {
            insurancesPresenter.handleError2(error)
        }
    }

}
