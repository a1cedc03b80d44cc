/*
 * An abstract data provider for the airport access detail screen. It finds the parking in play and
 * offers that parking's airport terminals. It checks the flight details the user chose through the
 * flight search service and saves them. It then continues either into the voucher flow or back to
 * the booking flow. The presenter's airportAccessMode picks the data source: ModifyBooking reads
 * the update-booking manager and the booking being changed, Voucher reads the voucher manager, and
 * any other mode reads the search manager. Network calls run in the presenter's coroutine scope on
 * the main dispatcher, and failures reach the presenter through updateBottomBar(false) and
 * handleError.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.SearchFlightRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.net.request.VoucherService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * @param P A presenter that will be linked to this DataProvider. It should be extended by your presenter.
 *
 */
abstract class BaseAirportAccessRevampDetailDataProvider<P>:
    Base3DSPaymentDataProvider<P>(),
    IAirportAccessRevampDetailDataProvider
        where P : IAirportAccessRevampDetailPresenter,
              P : Base.IPresenter,
              P : I3DSPaymentPresenter {

    // dependency Injection
    private val searchManager: SearchManager by lazy {
        // Each dependency here is resolved on first access from a Koin scope that is fetched, or
        // created if absent, by its id. Environment managers come from environmentScope; bookings
        // and credit cards come from userScope. After the first lookup, lazy keeps that instance.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    private val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }

    /** Shortcut to access the search service */
    val searchService: SearchService = restServiceProvider.getService(SearchService::class.java)
    /** Shortcut to access the [DeviceManager] */
    val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    /** Shortcut to access the [Bookings] */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    /** Shortcut to access the [CarConnectorFactory] */
    val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    /** Shortcut to access the [Locations] */
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    /** Shortcut to access the [CreditCards] */
    val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
    }
    // Only ModifyBooking mode has a booking. A null result makes chooseAirport take its dates from
    // the search manager and makes updateBookingAndSave skip the manager refresh.
    private fun modifiedBooking(): Booking? {
        return when (val mode = presenter.airportAccessMode) {
            is AirportAccessMode.ModifyBooking -> mode.booking
            else -> null
        }
    }

    // In ModifyBooking mode the sources are tried in priority order. For example, with
    // overrideLocationCode "A" and pickupLocationCode "B", parking "A" is used. Outside that mode,
    // Voucher mode uses the voucher's location id. Other modes use the search manager's parking,
    // then the parking of a selected station, and otherwise null.
    private fun resolveParking(): Parking? {
        return if (presenter.airportAccessMode is AirportAccessMode.ModifyBooking) {
            when {
                updateBookingManager.overrideLocationCode != null ->
                    locations.findParkingById(updateBookingManager.overrideLocationCode)

                updateBookingManager.pickupLocationCode != null ->
                    locations.findParkingById(updateBookingManager.pickupLocationCode)

                else ->
                    locations.findParkingById(modifiedBooking()?.parkingId)
            }
        } else {
            if (presenter.airportAccessMode is AirportAccessMode.Voucher)
                locations.findParkingById(voucherManager.voucherWrapper?.voucherInfo?.locationId)
            else if (searchManager.parking != null)
                searchManager.parking
            else (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation)?.parking
        }
    }

    // Returns an empty list when there is no parking, the parking has no airport, or that airport
    // has no terminals.
    override fun getAirports(): List<String> {
        return resolveParking()?.airport?.terminals ?: emptyList()
    }

    // Reloads the user's bookings, for example after a voucher burn, and then moves the flow on.
    override fun updateBookingsAndContinue() {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val bookingsResponse =
                    restServiceProvider.getService(BookingService::class.java)
                        .listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, false)
                // fill the Bookings
                bookings.updateFromList(bookingsResponse.bookings)
                // log
                CrashlyticsUtil.log("Refresh after burn success")
            } catch (ex: Exception) {
                CrashlyticsUtil.logException(ex)
            }

            // This runs after the try/catch, so a failed refresh is only logged and navigation
            // still continues, possibly with the old bookings. In voucher mode the next step is
            // resolved from the Airport state.
            if (isVoucherMode()) {
                handleVoucherState(VoucherManager.VoucherFlowState.Airport())
            } else presenter.returnToBookingFlow()
        }
    }

    // Saves the chosen flight details. The order matters: a pending location is committed and the
    // request refreshed before BookingUtil writes the flight information.
    private fun updateBookingAndSave(
        booking: Booking?,
        placeOfDeparture: String?,
        airline: String?,
        terminal: String?,
        typeOfFlight: String?,
        isReturnFlight: Boolean?
    ) {
        // Only a booking being modified promotes the temporary location into pickupLocationCode.
        // Flight information below is written even when booking is null.
        booking?.let {
            updateBookingManager.let { manager ->
                manager.overrideLocationCode?.let { temporaryAirportLocationId ->
                    manager.pickupLocationCode = temporaryAirportLocationId
                    // Clearing the override makes resolveParking fall back to pickupLocationCode,
                    // which now holds the same id.
                    manager.overrideLocationCode = null
                }
                manager.refreshRequest()
            }
        }
        // Positional, in the order the flight details are stored: flight number, origin, airline,
        // terminal, then the train flag.
        BookingUtil.setFlightInformation(
            voucherManager,
            searchManager,
            updateBookingManager,
            booking,
            presenter.airportAccessMode is AirportAccessMode.Voucher,
            typeOfFlight,
            placeOfDeparture,
            airline,
            terminal,
            isReturnFlight
        )
    }

    // Asks the voucher manager what follows the Airport step. A Burn step burns the voucher here;
    // any other step is handed to the presenter for navigation.
    override fun handleVoucherFlow() {
        val target = voucherManager.resolveNextStep(VoucherFlowState.Airport())
        if (target == VoucherFlowState.Burn) {
            burnVoucher()
        } else {
            presenter.navigateVoucherFlow(target)
        }
    }

    // The burn request carries the default card id only with the pro profile. Otherwise it carries
    // null, which is also the result when no default card exists.
    override fun burnVoucher() {
        val burnRequest = voucherManager
            .buildBurnRequest(
                if (voucherManager.useProProfile) {
                    // In this case, we want to book with the default credit card
                    val defaultCreditCard = creditCards.defaultCard

                    defaultCreditCard?.id
                } else {
                    // We can't share the user credit card
                    null
                }
            )
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // With no voucher info, the voucher code sent is an empty string.
                val burnResponse = restServiceProvider.getService(VoucherService::class.java)
                    .burn(
                        voucherCode = voucherManager.voucherWrapper?.voucherInfo?.code.orEmpty(),
                        burnRequest = burnRequest
                    )
                // A null response throws here and reaches the catch below like any other failure.
                val burnedBooking = burnResponse!!.booking
                // The burned booking is stored on the voucher manager before either branch runs.
                voucherManager.booking = burnedBooking
                // When updateThreedsecure reports that 3DS is needed, the payment check is
                // launched. Otherwise the bookings are reloaded and the flow continues.
                if (updateThreedsecure(burnedBooking.threedsecure)) {
                    launch3ds()
                } else {
                    updateBookingsAndContinue()
                }
            } catch (ex: Exception) {
                when {
                    // An outdated init is refreshed once, then burnVoucher runs again completely,
                    // building a new burn request. A failed refresh resets the bottom bar and
                    // reports that error.
                    isRetryableInitError(ex) -> {
                        refreshInitAndRetry(
                            onRefreshInitSuccess = { burnVoucher() },
                            onRefreshInitFailed = { throwable ->
                                presenter.updateBottomBar(false)
                                presenter.handleError(throwable)
                            }
                        )
                    }
                    else -> {
                        // Resetting the bottom bar before the error is reported matches the
                        // failed-refresh path above.
                        presenter.updateBottomBar(false)
                        presenter.handleError(ex)
                    }
                }
            }
        }
    }

    override fun chooseAirport(placeOfDeparture: String?, airline: String?, terminal: String?, typeOfFlight: String?, isReturnFlight: Boolean?) {
        val booking = modifiedBooking()
        // Shortcut: when at most a flight number is given, with no departure, airline or terminal
        // and not a return flight, there is nothing to look up. The choice is saved and navigation
        // continues without calling the flight search.
        if (placeOfDeparture.isNullOrBlank() && airline.isNullOrBlank() && terminal.isNullOrBlank() && isReturnFlight != true) {
            updateBookingAndSave(
                booking = booking,
                placeOfDeparture = placeOfDeparture,
                airline = airline,
                terminal = terminal,
                typeOfFlight = typeOfFlight,
                isReturnFlight = isReturnFlight
            )
            if (presenter.airportAccessMode is AirportAccessMode.Voucher) {
                handleVoucherFlow()
            } else presenter.returnToBookingFlow()
            return
        }
        // The chosen parking and date range scope the flight search.
        val parkingId: String? = resolveParking()?.id
        // Voucher mode always uses the voucher's range, even when a booking exists. A booking
        // being modified prefers dates pending in updateBookingManager over its own start and end.
        val startDate = when {
            presenter.airportAccessMode is AirportAccessMode.Voucher ->
                voucherManager.voucherWrapper?.startDate

            booking == null ->
                searchManager.startDate

            else ->
                updateBookingManager.startDate ?: booking.startDate
        }
        val endDate = when {
            presenter.airportAccessMode is AirportAccessMode.Voucher ->
                voucherManager.voucherWrapper?.endDate

            booking == null ->
                searchManager.endDate

            else ->
                updateBookingManager.endDate ?: booking.endDate
        }
        // Missing values become empty strings. Dates are formatted with milliseconds and a zone
        // offset. The fields take the parameters under other names: typeOfFlight fills
        // flightNumber and isReturnFlight fills comesByTrain. That is why the shortcut above skips
        // the search when only typeOfFlight is set.
        val request = SearchFlightRequest(
            locationId = parkingId.orEmpty(),
            from = startDate?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ") ?: "",
            to = endDate?.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ") ?: "",
            flightNumber = typeOfFlight.orEmpty(),
            flightOrigin = placeOfDeparture.orEmpty(),
            flightCompany = airline.orEmpty(),
            flightTerminal = terminal.orEmpty(),
            comesByTrain = isReturnFlight
        )
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // The search result is not read. Only whether the call succeeds decides if the
                // details are saved and the flow continues.
                searchService.searchFlight(request)
                updateBookingAndSave(
                    booking = booking,
                    placeOfDeparture = placeOfDeparture,
                    airline = airline,
                    terminal = terminal,
                    typeOfFlight = typeOfFlight,
                    isReturnFlight = isReturnFlight
                )
                if (isVoucherMode()) {
                    handleVoucherFlow()
                } else {
                    presenter.returnToBookingFlow()
                }
            } catch (ex: Exception) {
                // errorKey is null when the exception carries no API error.
                val errorKey = findApiException(ex)?.errorCode
                when {
                    // These branches only log diagnostics and do not stop the error handling
                    // below. Because a null parking is checked first, a null parking with
                    // bad-location-type is logged only as a missing location.
                    parkingId == null -> {
                        CrashlyticsUtil.logException(
                            Exception(
                                "Unable to search flight for locationId=null",
                                buildLocationError(parkingId)
                            )
                        )
                    }
                    errorKey == "bad-location-type" -> {
                        CrashlyticsUtil.log(request.toString())
                        CrashlyticsUtil.logException(
                            Exception(
                                "Location($parkingId) is not an airport",
                                buildLocationError(parkingId)
                            )
                        )
                    }
                }
                // Only these two error codes pass the exception on to the presenter. Every other
                // failure reaches handleError with a plain exception naming the error key, so no
                // API error dialog is shown for it.
                when (errorKey) {
                    "flight-informations-not-found",
                    "terminal-unavailable" -> {
                        presenter.updateBottomBar(false)
                        presenter.handleError(ex)
                    }
                    else -> {
                        presenter.updateBottomBar(false)
                        // For example, a network failure without an API error reaches the
                        // presenter as "Flight search failed (null)".
                        presenter.handleError(Exception("Flight search failed ($errorKey)"))
                    }
                }
            }
        }
    }

    // Dropping the temporary location makes resolveParking fall back to pickupLocationCode or the
    // booking's parking.
    override fun clearTemporaryLocation() {
        updateBookingManager.overrideLocationCode = null
    }

    // Unlike handleVoucherFlow, which burns the voucher on a Burn step, this method passes Burn
    // back into resolveNextStep. The voucher manager's answer for Burn therefore decides where
    // navigation ends.
    override fun handleVoucherState(state: VoucherFlowState) {
        val targetState = voucherManager.resolveNextStep(state)

        if (targetState is VoucherFlowState.Burn) {
            handleVoucherState(targetState)
            return
        }

        // Reaching a confirmed booking turns off the voucher search before the presenter
        // navigates.
        if (targetState is VoucherFlowState.ConfirmedBooking) {
            voucherManager.searchActive = false
        }

        presenter.navigateVoucherFlow(targetState)
    }

    private fun isVoucherMode(): Boolean {
        return presenter.airportAccessMode is AirportAccessMode.Voucher
    }

    /** Builds a diagnostic exception describing every known location source, logging each part. */
    private fun buildLocationError(locationId: String?): Exception {
        // The message joins three snapshots in order: the search manager, the update-booking
        // manager, then the modified booking. Each part is also logged separately. The result is
        // used as the cause of the exception logged in chooseAirport.
        var message = "locationId($locationId) is wrong: "
        // The confirmed and initial ids show as null unless the matching search location is a
        // SelectedStation.
        val searchManagerState = "searchManager{ parkingId(${searchManager.parking?.id}), " +
            "confirmedParkingId(${(searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation)?.parking?.id}), " +
            "initialParking(${(searchManager.initialLocation as? SearchManager.SearchLocation.SelectedStation)?.parking?.id}) },"
        message += searchManagerState
        CrashlyticsUtil.log(searchManagerState)
        val updateBookingManagerState =
            "updateBookingManager{ temporaryAirportLocationId(${updateBookingManager.overrideLocationCode}), " +
                "locationId(${updateBookingManager.pickupLocationCode}) },"
        message += updateBookingManagerState
        CrashlyticsUtil.log(updateBookingManagerState)
        val bookingState = "booking.locationId(${modifiedBooking()?.parkingId})"
        message += bookingState
        CrashlyticsUtil.log(bookingState)
        return Exception(message)
    }
}
