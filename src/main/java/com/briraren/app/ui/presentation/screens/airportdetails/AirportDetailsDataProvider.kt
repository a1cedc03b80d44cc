/*
 * Provides the airport-details screen's data operations: saving flight or train arrival details to
 * a booking, running a flight search, and moving the voucher flow forward. The flow can burn the
 * voucher, then run a 3DS check or refresh the bookings. Managers come lazily from the Koin
 * "environmentScope" and "userScope" scopes, while the search service is created when the provider
 * is built. Network work runs in the presenter's coroutine scope on the main dispatcher. Results
 * go back through presenter.onError, onRetry or onVoucherFlowStateChanged. Voucher steps are
 * always chosen by voucherManager.resolveNextStep, starting from the Airport state.
 */
package com.briraren.app.ui.presentation.screens.airportdetails

import com.briraren.app.core.manager.isRetryable

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.SearchFlightRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.net.request.VoucherService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.StringQualifier

/**
 * <p>
 * Implementation of the [AirportDetailsDef.IDataProvider].
 * </p>
 *
 */
class AirportDetailsDataProvider : Base3DSPaymentDataProvider<AirportDetailsDef.IPresenter>(), AirportDetailsDef.IDataProvider {

    /** ----------------------------------------------------------------------------------------- */
    /** Dependencies Injection */
    /** ----------------------------------------------------------------------------------------- */
    private val searchManager: SearchManager by lazy {
        // Each lazy manager is resolved on first access, and the named scope is created if it does
        // not exist yet. These managers come from the environment scope; the card and booking
        // holders below come from the user scope.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<SearchManager>()
    }
    private val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<UpdateBookingManager>()
    }
    private val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<VoucherManager>()
    }
    /**
     * Unlike the lazy managers, this service is fetched during construction, so
     * restServiceProvider must already be usable when this provider is built.
     */
    private val searchService: SearchService = restServiceProvider.getService(SearchService::class.java)
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<DeviceManager>()
    }
    private val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<CreditCards>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<Bookings>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<CarConnectorFactory>()
    }

    /**
     * Update the booking information from the boarding information.
     *
     * @param booking the current booking.
     *
     * @param flightNumber the flight number input.
     *
     * @param flightOrigin the airport.
     *
     * @param airlineCompany the airline company.
     *
     * @param terminal the flight terminal.
     *
     * @param arrivalTime the train information.
     */
    override fun submitFlightDetails(
            booking: Booking?,
            flightNumber: String?,
            flightOrigin: String?,
            airlineCompany: String?,
            terminal: String?,
            arrivalTime: String?
    ) {
        // The current override is saved only when there is a booking, so submitVoucherDetails can
        // still fall back to previousParking after the override is cleared.
        if(booking != null) {
            // Keep the previously selected parking and clear the current selection
            updateBookingManager.previousParking = updateBookingManager.overrideLocationCode
            updateBookingManager.overrideLocationCode = null
        }

        // The train flag is three-valued: a null arrivalTime passes null, a blank one such as " "
        // passes false, and any text passes true.
        BookingUtil.setFlightInformation(
            voucherManager,
            searchManager,
            updateBookingManager,
            booking,
            presenter.isVoucherMode,
            flightNumber,
            flightOrigin,
            airlineCompany,
            terminal,
            arrivalTime?.isNotBlank()
        )
    }

    /**
     * Refresh the bookings, then continue the flow.
     */
    override fun updateBookingsAndContinue() {
        // A failed refresh is only recorded to Crashlytics. The flow still continues below, so the
        // user is not blocked by a bookings list error.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val bookingService = restServiceProvider.getService(BookingService::class.java)
                // Refreshes the local Bookings holder with the server's current list, so the
                // booking changed by the burn is up to date.
                val result = bookingService.listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory, false
                )
                bookings.updateFromList(result.bookings)
                CrashlyticsUtil.log("Refresh after burn success")
            } catch (e: Exception) {
                CrashlyticsUtil.recordException(e)
            }
            // In voucher mode the next step is resolved again from the Airport state. Otherwise
            // the presenter simply retries its own loading.
            if(presenter.isVoucherMode) {
                handleVoucherFlowState(VoucherManager.VoucherFlowState.Airport())
            } else {
                presenter.onRetry()
            }
        }
    }

    /**
     * Burn the current voucher, then start the 3DS check when required or refresh the bookings.
     */
    override fun burnVoucher() {
        // The default card id is sent only for the pro profile. Every other profile builds the
        // burn request with a null card id.
        val currentDefaultCard = if (voucherManager.useProProfile) {
            creditCards.defaultCard
        } else null

        // The request is built before the coroutine starts, so it uses the card chosen at call
        // time.
        val burnRequest = voucherManager.buildBurnRequest(currentDefaultCard?.id)
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val voucherService = restServiceProvider.getService(VoucherService::class.java)
                val result = voucherService.burn(voucherManager.voucherWrapper?.voucherInfo?.code!!, burnRequest)
                voucherManager.booking = result!!.booking

                // When updateThreedsecure reports that a 3DS check is needed, the payment check is
                // launched. Otherwise the bookings are refreshed and the flow continues.
                if (updateThreedsecure(result.booking.threedsecure)) {
                    launch3ds()
                } else {
                    updateBookingsAndContinue()
                }
            } catch (e: Exception) {
                // Errors that isRetryableInitError accepts trigger an init refresh followed by a
                // new burn attempt. Any other error, or a failure of that refresh, goes to
                // presenter.onError.
                if (isRetryableInitError(e))
                    // After the init refresh, burnVoucher runs again, which rebuilds the request
                    // and reads the default card again.
                    refreshInitAndRetry(
                        { burnVoucher() },
                        { exception -> presenter.onError(exception) }
                    )
                else
                    presenter.onError(e)
            }
        }
    }

    /**
     * Check if the input form is valid.
     */
    override fun isFormValid(): Boolean {
        // The pro profile always passes; otherwise the partner rules must exist and must not
        // require a credit card.
        if (voucherManager.useProProfile) return true
        // Missing partner rules make the form invalid, just like rules that require a credit card.
        val rules = voucherManager.voucherWrapper?.voucherInfo?.partnerRules
        return rules != null && !rules.isCreditCardRequired
    }

    /**
     * Submit the voucher details to the server.
     */
    override fun submitVoucherDetails(
            booking: Booking?,
            flightNumber: String?,
            flightOrigin: String?,
            airlineCompany: String?,
            terminal: String?,
            arrivalTime: String?
    ) {
        // Only the terminal is filled in: skip the flight search.
        if (!terminal.isNullOrBlank() && (flightNumber.isNullOrBlank() && flightOrigin.isNullOrBlank() && airlineCompany.isNullOrBlank() && arrivalTime.isNullOrBlank())) {
            // For example, terminal "2E" with every other field null or blank skips the search. It
            // starts the voucher flow in voucher mode, or retries otherwise.
            if(presenter.isVoucherMode) startAirportVoucherFlow()
            else presenter.onRetry()
        } else {
            // In voucher mode the voucher's displayName is used as the location. Otherwise the
            // first one present wins, in this order: search parking, override code, previous
            // parking, third parking, then the presenter's booking.
            val locationId =
                if (presenter.isVoucherMode) {
                    voucherManager.voucherWrapper?.displayName
                } else {
                    if (searchManager.parking != null)
                        searchManager.parking?.locationId
                    else if (updateBookingManager.overrideLocationCode != null)
                        updateBookingManager.overrideLocationCode
                    else if (updateBookingManager.previousParking != null)
                        updateBookingManager.previousParking
                    else if (searchManager.thirdParking != null)
                        searchManager.thirdParking?.locationId!!
                    else if (presenter.isVoucherMode)
                        voucherManager.voucherWrapper?.displayName!!  // voucher flow
                    else
                        presenter.booking!!.locationId
                }
            // Without a booking, the search manager's endDate becomes the start and returnDate
            // becomes the end. With a booking, dates set on updateBookingManager take precedence
            // over booking.from and booking.to.
            val startDate = if (presenter.isVoucherMode) {
                voucherManager.voucherWrapper?.startDate!!
            } else if (booking == null) {
                searchManager.endDate!!
            } else {
                updateBookingManager.startDate ?: booking.from
            }

            val endDate = if (presenter.isVoucherMode) {
                voucherManager.voucherWrapper?.endDate!!
            } else if (booking == null) {
                searchManager.returnDate!!
            } else {
                updateBookingManager.endDate ?: booking.to
            }

            // Null text fields are sent as empty strings. Both dates use one pattern that includes
            // milliseconds and a time-zone offset.
            val flightSearchPostBody = SearchFlightRequest(
            locationId = (locationId ?: ""),
            from = (startDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")),
            to = (endDate.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")),
            flightNumber = (flightNumber ?: ""),
            flightOrigin = (flightOrigin ?: ""),
            flightCompany = (airlineCompany ?: ""),
            flightTerminal = (terminal ?: ""),
            comesByTrain = arrivalTime?.isNotBlank())

            // A successful search always moves to the step after Airport, even when not in voucher
            // mode. A failed search goes to presenter.onError.
            presenter.coroutineScope.launch(Dispatchers.Main) {
                try {
                    // The search answers with a plain status: success lets the flow advance.
                    searchService.searchFlight(flightSearchPostBody)
                    handleVoucherFlowState(VoucherManager.VoucherFlowState.Airport())
                } catch (t: Exception) {
                    presenter.onError(t)
                }
            }
        }
    }

    /**
     * Progress for this screen is shown through the payment loading indicator.
     */
    override fun showProgress() = presenter.showPaymentLoading(true)

    override fun hideProgress() = presenter.showPaymentLoading(false)

    /**
     * Only the override is cleared. previousParking stays, so a later search can still fall back
     * to it.
     */
    override fun clearFields() {
        // Reset updateManager selected parking
        updateBookingManager.overrideLocationCode = null
    }

    /**
     * Handle the next state of the voucher flow.
     */
    private fun handleVoucherFlowState(state: VoucherManager.VoucherFlowState) {
        // The next step is always derived from the given state by the voucher manager, never
        // chosen here.
        val nextState = voucherManager.resolveNextStep(state)

        // The Burn state is a transition state: resolve the next step again.
        if(nextState is VoucherManager.VoucherFlowState.Burn) {
            // The state is resolved again from Burn itself, and the recursion continues for as
            // long as resolveNextStep keeps returning Burn.
            handleVoucherFlowState(nextState)
            return
        }

        // In case the current voucher flow is complete, reset the state of the manager.
        if(nextState is VoucherManager.VoucherFlowState.ConfirmedBooking) {
            // The manager is reset before the presenter is notified, so the next voucher flow
            // starts from a clean state.
            voucherManager.reset()
        }

        presenter.onVoucherFlowStateChanged(nextState)
    }

    /**
     * Start the voucher flow from the airport step.
     */
    private fun startAirportVoucherFlow() {
        // The flow starts from the Airport state. When the next step matches Burn, burnVoucher
        // takes over, and it continues the flow through the 3DS check or
        // updateBookingsAndContinue.
        val nextState = voucherManager.resolveNextStep(VoucherManager.VoucherFlowState.Airport())

        if(nextState == VoucherManager.VoucherFlowState.Burn) {
            burnVoucher()
            return
        }

        presenter.onVoucherFlowStateChanged(nextState)
    }
}
