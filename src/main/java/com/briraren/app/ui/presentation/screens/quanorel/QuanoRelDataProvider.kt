/*
 * Backs the QuanoRel screen's presenter by reading user, booking, location and configuration state
 * from Koin-scoped managers and calling back into the presenter with what to show. Managers are
 * resolved lazily from either the user scope or the environment scope, and the scope is created if
 * it is missing. Simple lookups return state directly. Network work (refreshing bookings, fetching
 * an unpaid booking) runs in coroutines on the main dispatcher and reports the outcome through
 * presenter calls such as setNavigationVisible, addFragment and showErrorBanner.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.model.server.status
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncProgrammer
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.BookingsSorting
import com.briraren.app.core.net.request.getBookingsWithSorting
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.clearStack
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import androidx.core.os.bundleOf
import com.briraren.app.core.model.Feature
import com.briraren.app.ui.presentation.screens.welcome.WelcomeFragment
import org.joda.time.Days
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class QuanoRelDataProvider : QuanoRelDef.IDataProvider, BaseDataProvider<QuanoRelPresenter>() {
    /**
     * Each manager below is resolved on first access only, so a scope that is recreated later is
     * not reflected in a value that was already read.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val preferences: VPreference by inject()
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val asyncProgrammer: AsyncProgrammer by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncProgrammer>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    override fun user(): User? {
        return userManager.user
    }

    override val canExtendBooking: Boolean
        get() {
            // With no started booking this returns false before any date arithmetic runs.
            val currentBooking: Booking = bookings.findStartedBooking() ?: return false
            val bookingEndLocal: DateTime = currentBooking.startDate
            val bookingEndRemote: DateTime = currentBooking.endDate
            // Despite the local and remote names, the span measured here runs from the booking's
            // start date to its end date.
            val shouldUseLocalOnly: Boolean =
                Days.daysBetween(bookingEndLocal, bookingEndRemote).days < 1
            val shouldUseRemoteOnly: Boolean =
                Days.daysBetween(bookingEndLocal, bookingEndRemote).days < 2
            // The hour window depends on whole days between start and end. For a 10-hour booking
            // the gap is 0 days, giving 3 hours, so the first check becomes true 3 hours before
            // the end date. For a 30-hour booking the gap is 1 day, giving 12 hours. For 48 hours
            // or more the window is 24 hours.
            val hoursDiffToDisplayMessage: Int = when {
                shouldUseLocalOnly -> 3
                shouldUseRemoteOnly -> 12
                else -> 24
            }
            // Both conditions must hold: the end date minus the window is already past, and
            // BookingUtil.hasStarted returns false for the booking found by findStartedBooking.
            return bookingEndRemote.minusHours(hoursDiffToDisplayMessage)
                .isBeforeNow() && !BookingUtil.hasStarted(bookings.findStartedBooking())
        }

    override val questionContext: Init.QuestionContextType
        get() = HelpUtil.getQuestionContext(
            userManager, bookings, asyncBookingSender
        )

    /**
     * Maps a successful request to showSyveFenFragment(true).
     */
    private val syveFenRequestSuccess: (Unit) -> Unit = {
        presenter.showSyveFenFragment(true)
    }

    /**
     * Maps any failure to showSyveFenFragment(false); the throwable itself is not inspected.
     */
    private val syveFenRequestFailure: (Throwable) -> Unit = {
        presenter.showSyveFenFragment(false)
    }

    /** The first upcoming booking. */
    val nextBooking: Booking?
        get() = bookings.getFutureBookings().firstOrNull()

    /** Makes sure the configuration (agglomerations, vehicles) is loaded. */
    suspend fun init() {
        // Refreshes only when no agglomerations are loaded yet, so repeated calls after a
        // successful load do no network work.
        if (locations.getAgglomerationsArray().isEmpty()) configurationLoader.refresh()
    }

    /** Country codes of the agglomerations that have a visible location. */
    fun getCountries(): List<String> =
        locations.getAgglomerationsArray().filter { a -> a.locations.any { !it.isHidden } }.map { it.country }.distinct()

    /** On the very first launch a logged-out user gets the sign-up screen, unless remote config turns it off. */
    fun onFirstLaunch() {
        // All three must hold: the user is logged out, the stored preferences say this is the
        // first launch, and the DisableLoginAtFirstLaunch feature is off.
        if (!userManager.isLoggedIn() &&
            WelcomeFragment.isFirstLaunch(preferences.preferences) &&
            !featureManager.isEnabled(Feature.DisableLoginAtFirstLaunch)
        ) {
            // The WelcomeFragment receives param_first_launch set to true in its arguments bundle.
            presenter.showFragment(WelcomeFragment().apply { arguments = bundleOf("param_first_launch" to true) }, true)
        }
    }

    override fun getCurrentBooking(): Booking? {
        return bookings.firstOngoingBooking
    }

    override fun findBooking(bookingId: String): Booking? {
        return bookings.findBooking(bookingId)
    }

    override fun findQuestion(questionCode: String): Init.Question? {
        // Only the FAQ theme with code "validation" is searched. The result is null if that theme
        // is absent, if it has no question list, or if no question matches the code.
        val questionsTheme = configurationLoader.faqs.find {
            it.code == "validation"
        } ?: return null
        return configurationLoader.getQuestionsForTheme(
            questionsTheme
        )?.find { it.code == questionCode }
    }

    override fun refreshBookings() {
        // Each call starts a new scope on the main dispatcher and does not wait for it. Failures
        // are only logged, and the returned list is not used here.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val service: BookingService =
                    restServiceProvider.getService(BookingService::class.java)
                // Fetches the booking list, retrying when the device is not registered.
                service.listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, false)
            } catch (e: Throwable) {
                VLog.errorWithThrowable(e, "Unable to refresh bookings")
            }
        }
    }

    override fun findFailedAuthorizationStage(nextBooking: Booking): Booking.Stage? {
        // The CONFIRMED check reads the booking, not the stage. For any other booking status the
        // result is null whatever the stages hold, and a null stage list also gives null.
        return nextBooking.stages?.find {
            "authorization" == it.code &&
                    "failed" == it.status &&
                    Booking.Status.CONFIRMED == nextBooking.status
        }
    }

    override fun loadUnpaidBooking(bookingId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Bookings already held locally are opened without any network call.
                val localBooking = bookings.allBookings.find { it.id == bookingId }
                if (localBooking != null) {
                    openUnpaidBooking(localBooking)
                } else {
                    // Can't find booking locally, look online
                    val bookingService =
                        restServiceProvider.getService(BookingService::class.java)
                    // Only the first page of up to 10 ENDED bookings, sorted by unpaid invoice, is
                    // fetched. A matching booking outside those 10 is not found. A missing device
                    // id is sent as an empty string.
                    val bookingsResult = getBookingsWithSorting(
                            service = bookingService,
                            page = 0,
                            status = Booking.Status.ENDED,
                            limit = 10,
                            deviceId = deviceManager.deviceId.orEmpty(),
                            sorting = BookingsSorting.HasUnpaidInvoice,
                            // Retrieve unpaid bookings from server bypassing cache
                            headers = hashMapOf("header_no_cache" to "true")
                        )
                    val fetchedBooking = bookingsResult.bookings.find { it.id == bookingId }
                    if (fetchedBooking != null) {
                        openUnpaidBooking(fetchedBooking)
                    } else {
                        // When the booking is found neither locally nor remotely, navigation is
                        // hidden and nothing else is shown.
                        presenter.setNavigationVisible(false)
                    }
                }
            } catch (error: Throwable) {
                // On any error navigation is hidden first; the error is then reported only if the
                // presenter still has an activity.
                presenter.setNavigationVisible(false)

                // An API exception found in the error is passed to handleError. Otherwise a
                // generic unexpected-error banner is shown using the activity's string resource.
                presenter.activity?.let { activity ->
                    error.findApiException()?.let {
                        presenter.handleError(it)
                    } ?: presenter.showErrorBanner(
                        activity.getString(
                            R.string.unexpected_error
                        )
                    )
                }
            }
        }
    }

    /**
     * Shared by the local and remote paths of loadUnpaidBooking, so both open the booking in the
     * same way.
     */
    private fun openUnpaidBooking(unPaidBooking: Booking) {
        presenter.setNavigationVisible(false)
        // Clearing the stack before adding the detail screen leaves that screen as the only entry;
        // it is opened with retryPaymentDeposit off.
        clearStack()
        presenter.addFragment(
            BookingDetailNavigation.newInstance(
                booking = unPaidBooking,
                retryPaymentDeposit = false
            ), false
        )
    }
}
