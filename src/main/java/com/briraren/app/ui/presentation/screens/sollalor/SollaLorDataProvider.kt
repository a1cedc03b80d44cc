/*
 * Loads the carbon-offset projects for the pending booking's country, pays for an offset on a
 * chosen project, and after payment refreshes bookings, reports analytics and opens a confirmation
 * screen. Each action launches on the presenter's coroutine scope on the main dispatcher, moves
 * network calls to the IO dispatcher, and casts the presenter to SollaLorPresenter wherever it
 * needs it. A payment either hands off to the base class's 3DS flow or goes straight to
 * refreshBookings. The booking used throughout is cached in a field the first time it is read from
 * the pending booking.
 */
package com.briraren.app.ui.presentation.screens.sollalor

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.SollaLorProject
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.SollaLorService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation.SollaLorConfirmationFragment
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import com.leanplum.Leanplum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

/**
 * The presenter is cast to SollaLorPresenter in every method, so this provider only works with
 * that presenter.
 */
class SollaLorDataProvider : Base3DSPaymentDataProvider<SollaLorDef.IPresenter>(), SollaLorDef.IDataProvider {
    // region DI
    private val bookings: Bookings by lazy {
        // getOrCreateScope reuses the scope with this id if it exists, so these managers are
        // shared with other users of "userScope".
        getKoin().getOrCreateScope(
            "userScope",
            named("User")
        ).get<Bookings>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope(
            "userScope",
            named("User")
        ).get<UserManager>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope(
            "environmentScope",
            named("Environment")
        ).get<DeviceManager>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope(
            "environmentScope",
            named("Environment")
        ).get<CarConnectorFactory>()
    }
    /**
     * Both services come from the base class's restServiceProvider and are built on first use.
     */
    private val sollaLorService: SollaLorService by lazy { restServiceProvider.getService(SollaLorService::class.java) }
    private val bookingService: BookingService by lazy { restServiceProvider.getService(BookingService::class.java) }
    //endregion

    private var booking: Booking? = null

    /**
     * Returns the cached booking, or else reads the pending booking and caches it. When there is
     * no pending booking, nothing is cached, so the next call asks again.
     */
    override fun getBooking(): Booking? =
        booking ?: run { // If we didn't store the booking, get the pending booking and store it for future usage.
            bookings.pendingBooking?.also { newBooking ->
                booking = newBooking
            }
        }

    override fun offsetWithProject(project: SollaLorProject) {
        // Throws if the presenter is not a SollaLorPresenter.
        val presenter = presenter as SollaLorPresenter
        // The presenter may change between the cast above and the catch blocks, so those blocks
        // cast it again.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val offset = withContext(Dispatchers.IO) {
                    sollaLorService.payOffset(
                        bookingId = getBooking()?.id.orEmpty(),
                        projectId = project.id
                    )
                }

                // A complete 3DS challenge is run first; the payment then ends in onPaymentComplete.
                if (updateThreedsecure(offset.bookingSollaLor.threedsecure)) {
                    // The 3DS flow continues the payment, so refreshBookings is not called here.
                    launch3ds()
                } else {
                    // No challenge is needed, so the payment is treated as complete.
                    refreshBookings()
                }
            } catch (cause: Exception) {
                // An outdated payment setup is refreshed once, then the same payment is retried
                // from the start with the same project.
                if (isRetryableInitError(cause)) {
                    // The retry calls offsetWithProject again, which launches a new coroutine and
                    // sends the payment request again.
                    refreshInitAndRetry(
                        onRefreshInitSuccess = { offsetWithProject(project) },
                        onRefreshInitFailed = {
                            val presenter = this@SollaLorDataProvider.presenter as SollaLorPresenter
                            presenter.setNavigationVisible(false)
                            presenter.handleError(it)
                        }
                    )
                } else {
                    // Navigation is hidden before the error is shown, and the same happens on each
                    // failure path in this provider.
                    val presenter = this@SollaLorDataProvider.presenter as SollaLorPresenter
                    presenter.setNavigationVisible(false)
                    presenter.handleError(cause)
                }
            }
        }
    }

    override fun refreshBookings() {
        val presenter = presenter as SollaLorPresenter
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // Failures here are caught below. The confirmation then uses whatever booking data
                // is already held.
                val bookingList = listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    bookingService,
                    false
                )
                bookings.updateFromList(bookingList.bookings)
                // The cached booking is replaced by its refreshed copy from the store. If nothing
                // was cached, it stays null, and the getBooking call below falls back to the
                // pending booking.
                booking = booking?.let { bookings.refreshBooking(it) }
            } catch (originalCause: Throwable) {
                // A failed refresh does not prevent the confirmation below
            }
            val presenter = this@SollaLorDataProvider.presenter as SollaLorPresenter
            // getBooking is reached through the presenter's dataProvider, so it relies on that
            // being this SollaLorDataProvider.
            val booking = (presenter.dataProvider as SollaLorDataProvider).getBooking()

            with(presenter.analyticsManager) {
                trackEvent(AnalyticsEvent("Offset_Payment_Confirmed"))

                val bookingId = booking?.id
                // The price is divided by 100 before formatting, so a price of 1250 becomes 12.5.
                // A missing offset gives 0.
                val offsetPrice = (booking?.sollaLor?.price ?: 0).toDouble() / 100
                // The estimated grams are divided by 1000, so 2500.0 is reported as 2.5.
                val co2Offseted = ((booking?.sollaLor?.estimatedCo2EmissionsInGrams ?: 0.0) / 1000)
                val projectId = booking?.sollaLor?.projectFundedId.orEmpty()
                val eventParams = hashMapOf<String, Any?>(
                    "booking_id" to bookingId,
                    "offset_price" to PriceUtil.decimalFormat.format(offsetPrice),
                    "co2_offseted" to co2Offseted,
                    "project_id" to projectId,
                )

                // The parameters are always logged, but Leanplum receives the event only when
                // analytics is enabled.
                VLog.d(message = "Leanplum track event \"offset_confirmed\" with params: $eventParams")

                if (isAnalyticsEnabled) {
                    Leanplum.track("offset_confirmed", eventParams)
                }
            }

            val project = presenter.selectedProject
            // The confirmation screen needs the project title, so without a selected project it
            // cannot be built.
            if (project == null) {
                // Without a selected project, go back to the reservation screen
                presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
            } else {
                val newFragment = SollaLorConfirmationFragment().apply {
                    arguments = bundleOf(
                        "param_offset_information" to
                            SollaLorConfirmationFragment.OffsetInformation(
                                project.title,
                                booking?.getCo2Grams() ?: 0,
                            )
                    )
                }
                presenter.addFragment(newFragment, false)
            }
        }
    }

    // Retrieve the projects list from the server
    override fun retrieveProjectList() {
        val presenter = presenter as SollaLorPresenter
        // On success, the list is handed to the presenter, which is cast again after the
        // suspension.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val offset = withContext(Dispatchers.IO) {
                    val currentBooking = bookings.pendingBooking
                    // "FR" is used when there is no pending booking or it has no country.
                    sollaLorService.getProjectList(currentBooking?.country ?: "FR")
                }
                (this@SollaLorDataProvider.presenter as SollaLorPresenter).setProjectList(offset.sollaLorProjects)
            } catch (cause: Exception) {
                val presenter = this@SollaLorDataProvider.presenter as SollaLorPresenter
                presenter.setNavigationVisible(false)
                presenter.handleError(cause)
            }
        }
    }
}
