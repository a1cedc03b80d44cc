/*
 * Routes the insurances screen's reads and writes of the chosen protection, tyre cover and extras
 * to a different store for each presenter mode. When creating a booking it uses the search
 * manager, for voucher bookings the voucher manager's completion data, and when modifying a
 * booking its own two fields. Collaborators are fetched lazily from Koin scopes, so nothing is
 * resolved until first use. For modifications it also formats the price change of the new
 * selection. For new bookings it builds the request and then either parks it for the login dialog
 * or creates the booking, reporting the outcome to the presenter.
 */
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
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.ralrotec.RalroTecFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode.CreateBooking
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode.ModifyBooking
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment.InsurancesMode.VoucherBooking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.ui.callbacks.InsurancesActivityRunnable

class InsurancesDataProvider : BaseDataProvider<InsurancesDef.IPresenter>(), InsurancesDef.IDataProvider {

    /**
     * Written only in ModifyBooking mode: the protection and tyre cover picked on this screen,
     * seeded by the presenter from the booking or an earlier pick.
     */
    var insuranceId: String? = null
    /**
     * When null, formatPriceDifference falls back to the booking's secondary option code, just as
     * insuranceId falls back to the primary one.
     */
    var belvoTorId: String? = null

    /**
     * The cast fails if the attached presenter is any other IPresenter implementation, and every
     * mode-switched member below goes through it.
     */
    private val insurancesPresenter: InsurancesPresenter
        get() = presenter as InsurancesPresenter

    /**
     * getOrCreateScope returns the existing scope for the same id, so these managers are shared
     * with other code that opens "environmentScope". Selections written here are therefore visible
     * beyond this screen.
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
    /**
     * Injected from the root Koin context rather than from one of the named scopes.
     */
    val preferences: VPreference by inject()
    /**
     * Taken from the user scope, unlike the environment-scoped managers.
     */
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

    /**
     * A getter, so every read re-evaluates the mode and the store. formatPriceDifference reads it
     * several times.
     */
    override val searchResult: SearchResult.Result?
        get() {
            return when (insurancesPresenter.mode) {
                is CreateBooking -> searchManager.vehicleResult?.result
                is VoucherBooking -> voucherManager.voucherWrapper?.result
                is ModifyBooking -> updateBookingManager.findSelectedResult()
            }
        }

    /**
     * Reads from the same store that selectInsuranceId writes for the current mode, so a pick made
     * there is returned here.
     */
    override val selectedInsuranceId: String?
        get() = when (insurancesPresenter.mode) {
            is CreateBooking -> searchManager.insuranceCode
            is VoucherBooking -> voucherManager.completionData.selectedInsurance
            is ModifyBooking -> insuranceId
        }

    override val selectedBelvoTorId: String?
        get() = when (insurancesPresenter.mode) {
            is CreateBooking -> searchManager.secondInsuranceCode
            is VoucherBooking -> voucherManager.completionData.selectedBelvoTorId
            is ModifyBooking -> belvoTorId
        }

    /** The extras already chosen for the booking (their option ids, one per unit). */
    override val selectedOptionIds: List<String>
        get() = when (insurancesPresenter.mode) {
            is CreateBooking -> searchManager.selectedOptions.map { it.id }
            is VoucherBooking -> voucherManager.completionData.selectedOptions
            is ModifyBooking -> updateBookingManager.selectedOptionCodes ?: updateBookingManager.additionalOptions.map { it.id }
        }

    /** Shown inside the booking container, whose sticky footer continues the flow. */
    override fun isEmbedded(): Boolean = shouldShowStickyFooter()

    /**
     * Returns an empty string unless a booking is being modified, a booking is loaded and a search
     * result exists. Otherwise it formats the new protection and tyre cover cost minus the current
     * options price.
     */
    override fun formatPriceDifference(): String {
        val booking = updateBookingManager.booking ?: return ""
        if (searchResult == null) return ""
        if (insurancesPresenter.mode !is ModifyBooking) return ""
        // Taken from the manager, not recomputed from the search result, so the old and new totals
        // come from different sources.
        val oldOptionsPrice = updateBookingManager.getOptionsPrice()

        // Use the newly selected insurance codes from the DataProvider, falling back to the booking's original selection
        val selectedFirstCode = insuranceId ?: updateBookingManager.primaryOptionCode
        val selectedSecondCode = belvoTorId ?: updateBookingManager.secondaryOptionCode

        // Find the options for the newly selected insurances
        val selectedOption1 = searchResult?.options?.find { it.optionId == selectedFirstCode }
        // An id with no matching option, or a null id, leaves the option null, and that option
        // then counts as zero below.
        val selectedOption2 = searchResult?.options?.find { it.optionId == selectedSecondCode }

        // The modified dates win when set, so changing the period changes the number of billable
        // days.
        val startDate = updateBookingManager.startDate ?: booking.startDate
        val endDate = updateBookingManager.endDate ?: booking.endDate
        val numDays = computeBillableDays(startDate, endDate)

        // Example: a daily price of 10 for the protection and 3 for the tyre cover over 4 billable
        // days gives 52. With an old options price of 40, the difference is 12, and it can be
        // negative when cheaper cover is picked.
        val newOptionsPrice = (selectedOption1?.price?.day ?: 0) * numDays + (selectedOption2?.price?.day ?: 0) * numDays
        val priceDifference = (newOptionsPrice - oldOptionsPrice).toInt()

        // A result without a currency code is formatted with an empty code.
        val currency = searchResult?.currencyCode ?: ""

        return PriceUtil.formatCurrency(priceDifference, currency)
    }

    /**
     * Only new bookings show the footer, and only while the feature is enabled. isEmbedded returns
     * the same value.
     */
    override fun shouldShowStickyFooter(): Boolean {
        val featureEnabled = featureManager.isEnabled(Feature.StickyFooter)
        return featureEnabled && insurancesPresenter.mode is CreateBooking
    }

    /**
     * Voucher and create modes write into the shared managers at once, while modify mode keeps the
     * pick local to this provider.
     */
    override fun selectInsuranceId(insuranceId: String?) {
        when (insurancesPresenter.mode) {
            is CreateBooking -> searchManager.insuranceCode = insuranceId
            is VoucherBooking -> voucherManager.completionData.selectedInsurance = insuranceId
            is ModifyBooking -> this.insuranceId = insuranceId
        }
    }

    override fun selectBelvoTor(belvoTorId: String?) {
        when (insurancesPresenter.mode) {
            is CreateBooking -> searchManager.secondInsuranceCode = belvoTorId
            is VoucherBooking -> voucherManager.completionData.selectedBelvoTorId = belvoTorId
            is ModifyBooking -> this.belvoTorId = belvoTorId
        }
    }

    /**
     * A null tyre cover clears any earlier second selection rather than keeping it.
     */
    override fun selectInsurance(insurance: Option, belvoTor: Option?) {
        // Sets both insurance codes at once
        selectInsuranceId(insurance.optionId)
        selectBelvoTor(belvoTor?.optionId)
    }

    /**
     * Network failures are not caught here, so they propagate to the caller.
     */
    suspend fun modifyVoucherBooking(bookingRequest: BookingRequest) {
        val bookingServiceVoucher = restServiceProvider.getService(BookingService::class.java)
        val bookingModification = bookingServiceVoucher.createModification(bookingRequest).bookingmodification

        // Stored before the event is posted so the pending modification is already set when the
        // confirm screen opens.
        voucherManager.pendingBooking = bookingModification
        val presenter = insurancesPresenter
        val bundle = bundleOf(
            "param_confirm_booking_mode" to ConfirmBookingMode.VoucherBooking(bookingModification)
        )
        // Asks the booking container to show the confirm screen in voucher mode, carrying the
        // modification in the bundle.
        presenter.rxBus.bus.onNext(
            MakeBookingContainerEvent(ConfirmBookingFragment::class.java.name, bundle, false)
        )

        // Posts the runnable to the main thread 500 ms after the event, rather than running it at
        // once.
        Handler(Looper.getMainLooper()).postDelayed(InsurancesActivityRunnable(presenter, 0), 500)
    }

    suspend fun createBooking() {
        try {
            val bookingRequest = searchManager.buildBookingRequest()
            // This path is logged to Crashlytics before the presenter is told. Errors caught below
            // only reach the presenter.
            if (bookingRequest == null) {
                val error = Exception("Booking request is null")
                CrashlyticsUtil.logException(error)
                insurancesPresenter.onBookingError(error)
                return
            }
            // Guests are not sent a booking. The request is kept in the pending booking manager
            // and the login dialog is shown instead.
            if (!userManager.isLoggedIn()) {
                // save booking request and send user to no-account fragment
                pendingBookingManager.setBookingRequest(bookingRequest)

                // Logs with the second insurance code from the search manager, which is the store
                // that create mode writes to.
                insurancesPresenter.logBookingConfirmation(bookingRequest, searchManager.secondInsuranceCode)
                insurancesPresenter.showLoading(false, false)
                insurancesPresenter.showFragment(
                    RalroTecFragment(),
                    true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                )
            } else {
                // all data is ready for a regular check/confirmation
                val booking = searchManager.createBooking(bookings, bookingRequest)
                insurancesPresenter.onBookingCreated(booking)
            }
        } catch (error: Throwable) {
            // Every throwable from building or creating the booking ends here, so the caller never
            // sees an exception.
            insurancesPresenter.onBookingError(error)
        }
    }

}
