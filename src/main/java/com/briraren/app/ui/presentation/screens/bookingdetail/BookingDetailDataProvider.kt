/*
 * Backs the booking detail screen's presenter with booking data and runs the screen's network
 * actions: retrying the warranty, reloading bookings, downloading a car key, changing additional
 * drivers and working out how a booking was paid. Each action launches a coroutine on the
 * presenter's scope on the main dispatcher and calls BookingService through the inherited
 * restServiceProvider. It writes the server result into the shared user-scoped Bookings store and
 * then asks the presenter to refresh or render. Dependencies are resolved lazily from Koin's
 * "userScope" and "environmentScope" scopes on first use. The presenter must therefore be attached
 * before any action runs.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.ongoingBookings
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.ProcessOutAlternativePaymentMethod
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.NetworkError
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingAdditionalDriversRequest
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalFragment
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import com.virtuo.customer.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class BookingDetailDataProvider : Base3DSPaymentDataProvider<BookingDetailDef.IPresenter>(),
    BookingDetailDef.IDataProvider {
    /**
     * Read by getQuestionContextType and getBookingStatus, which takes the booking's effective
     * status from here rather than from the booking alone.
     */
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    // configurationLoader comes from BasePaymentDataProvider (same environment-scope instance).
    override val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    override val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    override val preferences: VPreference by lazy {
        inject<VPreference>().value
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    override val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    private val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }

    /**
     * Read only by downloadKey, to check whether the key information modal was already shown for a
     * booking.
     */
    private val lazyPreferences by lazy {
        inject<VPreference>().value
    }

    /**
     * Cache filled by the background fetch in getMeanOfPayment. While it is empty, each call for a
     * "processout_apm" card starts another fetch.
     */
    private var thirdPartyApms: List<OtherPaymentMethod.ThirdPartyAPM> = emptyList()

    /**
     * Takes the provider explicitly so that coroutine bodies can pass
     * this@BookingDetailDataProvider.
     */
    private fun getBookingService(provider: BookingDetailDataProvider) =
        provider.restServiceProvider.getService(BookingService::class.java)

    override fun getQuestionContextType(): Init.QuestionContextType =
        HelpUtil.getQuestionContext(userManager, bookings, asyncBookingSender)

    override fun hasBookingWithId(bookingId: String): Boolean =
        bookings.ongoingBookings.any { it.id == bookingId }

    /**
     * True only when three things hold: the configuration has a PARKING_REFUND claim, the
     * booking's location is a Station, and that station's parking has both an airport and a
     * parking refund. A non-station location or a null parking gives false.
     */
    override fun isParkingRefundEligible(booking: Booking): Boolean {
        val parking = (BookingUtil.getBookingLocation(booking, locations) as? BookingLocation.Station)?.parking
        val hasAirport = parking?.hasAirport() ?: false
        val hasParkingRefund = parking?.hasParkingRefund() ?: false
        return configurationLoader.getClaim(Init.ClaimType.PARKING_REFUND) != null && hasAirport && hasParkingRefund
    }

    /**
     * Asks the server to retry the warranty. The result goes one of two ways: into the store
     * followed by a reload, or into the 3DS flow.
     */
    override fun retryWarranty(booking: Booking) {
        presenter.let { presenter ->
            presenter.coroutineScope.launch(Dispatchers.Main) {
                try {
                    val bookingResult = getBookingService(this@BookingDetailDataProvider).retryWarranty(
                        BookingUpdateRequest(
                            bookingId = booking.id
                        )
                    )
                    val resultBooking = bookingResult.booking
                    // When updateThreedsecure returns false, the returned booking is stored and
                    // the list reloaded. When it returns true, launch3ds runs instead and the
                    // store is not touched here.
                    if (!updateThreedsecure(resultBooking?.threedsecure)) {
                        bookings.updateWithResult(bookingResult)
                        updateBookingsAfterWarranty()
                    } else {
                        launch3ds()
                    }
                } catch (e: Throwable) {
                    // For a retryable init error, init is refreshed and, on success, this whole
                    // method runs again from the start. A failed refresh reaches the presenter's
                    // failure callback.
                    if (isRetryableInitError(e)) {
                        refreshInitAndRetry(
                            onRefreshInitSuccess = { retryWarranty(booking) },
                            onRefreshInitFailed = { exception -> presenter.onWarrantyRetryFailure(exception) }
                        )
                    } else {
                        presenter.onWarrantyRetryFailure(e)
                    }
                }
            }
        }
    }

    /**
     * The logging and render run even when the reload failed, because updateBookings calls
     * onComplete on both paths.
     */
    override fun updateBookingsAfterWarranty() {
        updateBookings {
            presenter.let { presenter ->
                val analyticsManager = presenter.analyticsManager
                CrashlyticsUtil.log("Retry Warranty Success")
                analyticsManager.logEvent(null, "Retry_Warranty_Success")
                presenter.renderBooking()
            }
        }
    }

    /**
     * Like updateBookingsAfterWarranty, the banner and render follow the reload whether or not it
     * succeeded.
     */
    override fun updateBookingsAfterCardChange() {
        updateBookings {
            presenter.let { presenter ->
                presenter.setNavigationVisible(false)
                (presenter as BasePresenter<*, *>).showSuccessBannerFromResource(R.string.modified_card_booking_success_title)
                presenter.renderBooking()
            }
        }
    }

    /**
     * Reloads the list with noCache = false, replaces the store's contents and refreshes the
     * presenter's booking. Any error is swallowed, which skips refreshBooking but still calls
     * onComplete.
     */
    override fun updateBookings(onComplete: () -> Unit) {
        presenter.let { presenter ->
            presenter.coroutineScope.launch(Dispatchers.Main) {
                try {
                    val bookingsResponse = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, getBookingService(this@BookingDetailDataProvider), noCache = false)
                    bookings.updateFromList(bookingsResponse.bookings)
                    presenter.refreshBooking()
                    onComplete()
                } catch (e: Throwable) {
                    onComplete()
                }
            }
        }
    }

    override fun getBookingsList(): Bookings =
        bookings

    override fun getBookingStatus(booking: Booking): Booking.Status? =
        asyncBookingSender.getEffectiveStatus(booking)

    /**
     * Uses the agglomeration of the booking's delivery zone when it has one, otherwise the one for
     * its parking id.
     */
    override fun toLocalDateTime(dateTime: DateTime, booking: Booking): DateTime =
        DateUtil.toAgglomerationTime(dateTime, if (booking.deliveryZone != null) locations.findAgglomerationByDeliveryZone(booking.deliveryZone) else locations.findAgglomerationByParkingId(booking.parkingId))

    override fun getLocationsProvider(): Locations =
        locations

    /**
     * Branches are checked in order: Google Pay, a ProcessOut APM, missing details, then a plain
     * card. A type containing both markers is therefore reported as Google Pay.
     */
    override fun getMeanOfPayment(booking: Booking): BookingMeanOfPayment {
        return when {
            booking.creditCard?.type?.contains("google_pay") == true -> BookingMeanOfPayment.GooglePay
            // Example: a card with gatewayId "g1" takes the logo of the cached APM whose
            // bookingPaymentMethod.gatewayId is "g1". Before the cache loads, logoUrl is null.
            booking.creditCard?.type?.contains("processout_apm") == true -> {
                // Look up the loaded third party APM matching the booking's card
                val correspondingApm = thirdPartyApms.firstOrNull { it.bookingPaymentMethod.gatewayId == booking.creditCard?.gatewayId }
                BookingMeanOfPayment.ThirdPartyAPM(
                    creditcard = booking.creditCard!!,
                    logoUrl = correspondingApm?.logoUrl2
                ).apply {
                    // The returned value is built with a null logo. The fetch below fills the
                    // cache and calls renderBooking, so the next call to getMeanOfPayment can find
                    // the logo.
                    if (thirdPartyApms.isEmpty()) {
                        // NB: we don't have a list of third party APMs, so we fetch it
                        presenter.let { presenter ->
                            presenter.coroutineScope.launch(Dispatchers.Main) {
                                try {
                                // A locally fetched APM is kept only if the booking has a
                                // ProcessOut payment method whose gatewayId equals its identifier,
                                // ignoring case. mapNotNull drops every other APM.
                                this@BookingDetailDataProvider.thirdPartyApms =
                                    paymentProviderManager.fetchPaymentSession().mapNotNull { localAPM ->
                                        val serverApm =
                                            booking.paymentMethods.firstOrNull { serverAPM ->
                                                serverAPM.isProcessOutApm && serverAPM.gatewayId?.let {
                                                    (localAPM as ProcessOutAlternativePaymentMethod).identifier.equals(
                                                        it, true
                                                    )
                                                } == true
                                            }
                                        serverApm?.let { OtherPaymentMethod.ThirdPartyAPM(it, localAPM) }
                                    }
                                presenter.renderBooking()
                                } catch (e: Throwable) {
                                    presenter.setNavigationVisible(false)
                                    presenter.handleError(e)
                                }
                            }
                        }
                    }
                }
            }
            // The company name falls back to an empty string when there is no user or no company
            // name.
            BookingUtil.isMissingDetails(userManager, booking) -> {
                BookingMeanOfPayment.V4BPayment(
                    companyName = userManager.user?.companyName ?: ""
                )
            }
            else -> BookingMeanOfPayment.Card(creditcard = booking.creditCard)
        }
    }

    override fun formatPrice(amount: Int, booking: Booking): String =
        PriceUtil.formatCurrency(amount, booking.currency)

    /**
     * currentBooking acts as an out-parameter: it receives the refreshed booking when the key id
     * had to be reloaded.
     */
    override fun downloadKey(booking: Booking, currentBooking: Ref.ObjectRef<Booking>) {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // Without a key id the bookings are reloaded first
                if (booking.keyId.isNullOrEmpty()) {
                    val bookingsResponse = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, getBookingService(this@BookingDetailDataProvider), noCache = false)
                    bookings.updateFromList(bookingsResponse.bookings)
                    presenter.refreshBooking()
                    // Later steps read the key id from this server copy instead of the stale
                    // booking.
                    currentBooking.element = bookings.refreshBooking(booking)
                }
                // Uses the refreshed booking's keyId when present, else the original's, and an
                // empty string when both are null. It suspends until the connector's download
                // emits, then casts the result to KeyElement.
                val rfid = vehicleStateManager.resolveConnector(booking).downloadKey((currentBooking.element ?: booking).keyId.orEmpty()).observeAwait() as KeyElement
                // Reports the downloaded key and its provider back to the server before the screen
                // re-renders.
                restServiceProvider.getService(KeyService::class.java).downloaded(
                    KeyDownloadedRequest(
                        key = rfid.key,
                        provider = rfid.provider
                    )
                )
                presenter.renderBooking()
                // On the first download for this booking id, the key information modal is shown.
                // Afterwards the presenter is marked non-native and the activity navigates back.
                if (!KeyInformationModalFragment.hasSeenModal(lazyPreferences.preferences, booking.id)) (presenter.activity as ContainerActivity).supportFragmentManager.let { manager ->
                    KeyInformationModalFragment.newInstance(
                        booking.id,
                        true
                    ).show(manager, "KEY INFORMATION MODAL")
                } else presenter.let { presenter ->
                    (presenter as BookingDetailPresenter).isNative = false
                    presenter.activity?.onBackPressed()
                }
            } catch (e: Throwable) {
                // A NetworkError shows the network message, and every other error shows the
                // key-enabling error. context!! throws if the presenter has no context.
                presenter.let { presenter ->
                    presenter.setNavigationVisible(false)
                    (presenter as BasePresenter<*, *>).showErrorBanner(
                        message = presenter.context!!.getString(if (e is NetworkError) R.string.network_error else R.string.error_enabling_key)
                    )
                    presenter.renderBooking()
                }
            }
        }
    }

    /**
     * Passes noCache = true positionally to bypass the cache. It only updates the store and does
     * not refresh or render the presenter.
     */
    override fun forceRefresh() {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val bookingsResponse = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, getBookingService(this@BookingDetailDataProvider), true)
                bookings.updateFromList(bookingsResponse.bookings)
            } catch (e: Throwable) {
                presenter.let { presenter ->
                    presenter.setNavigationVisible(false)
                    presenter.handleError(e)
                }
            }
        }
    }

    /**
     * Sends the given list as the booking's additional drivers, then reloads all bookings so that
     * the store and the screen reflect the server's result.
     */
    override fun removeDriver(booking: Booking, additionalDrivers: List<BookingAdditionalDriversRequest.AdditionalDriverRequest>) {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                getBookingService(this@BookingDetailDataProvider).update(
                    BookingAdditionalDriversRequest(
                        booking.id,
                        additionalDrivers
                    )
                )
                val bookingsResponse = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, getBookingService(this@BookingDetailDataProvider), noCache = false)
                bookings.updateFromList(bookingsResponse.bookings)
                presenter.let { presenter ->
                    presenter.refreshBooking()
                    presenter.renderBooking()
                }
            } catch (e: Throwable) {
                presenter.let { presenter ->
                    presenter.setNavigationVisible(false)
                    presenter.handleError(e)
                }
            }
        }
    }
}
