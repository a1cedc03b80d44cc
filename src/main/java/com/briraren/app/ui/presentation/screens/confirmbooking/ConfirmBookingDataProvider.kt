/*
 * Supplies the data and actions for the booking confirmation screen. It reads the booking and the
 * chosen means of payment from the ConfirmBookingPresenter it is bound to, and it decides the
 * profile type (PRO or V4B) and whether a payment or a card validation is needed. It then sends
 * payment to Google Pay, to a third-party APM or to the card confirmation chain. Nearly every
 * member casts presenter to ConfirmBookingPresenter, so bindPresenter must run first. Results go
 * back as presenter calls, and network work runs either as RxJava chains on the io scheduler or as
 * coroutines on the presenter's lifecycleScope with the main dispatcher.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.util.injectFromUserScope
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.StopPaymentType
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.createCarConnector
import com.briraren.app.core.model.server.toAnalyticsParams
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.findAPIException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.GooglePayPaymentRequest
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.Base3DSValidationPresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.unpaidinvoice.UnpaidInvoiceFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseAlternativePaymentDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class ConfirmBookingDataProvider : BaseAlternativePaymentDataProvider<ConfirmBookingDef.IPresenter>(),
    ConfirmBookingDef.IDataProvider {

    private val bookingsManager: Lazy<Bookings> = injectFromUserScope()
    val creditCardsManager: Lazy<CreditCards> = injectFromUserScope()
    val locationsManager: Lazy<Locations> = injectFromEnvironmentScope()
    val userManager: Lazy<UserManager> = injectFromUserScope()
    private val partnershipCodeManager: Lazy<PartnershipCodeManager> = injectFromEnvironmentScope()
    val searchManager: Lazy<SearchManager> = injectFromEnvironmentScope()
    val voucherManager: Lazy<VoucherManager> = injectFromEnvironmentScope()
    /**
     * Resolved on first access from the Koin scope with id userScope and qualifier User, which is
     * created if it does not exist yet, under the qualifier passwordPublishSubject.
     */
    val passwordPublishSubject: Lazy<PublishSubject<String>> = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<PublishSubject<String>>(named("passwordPublishSubject"))
    }

    /**
     * Both are resolved on first access through provider objects that are given this data
     * provider.
     */
    val deviceManager: DeviceManager by lazy(EnvironmentDeviceManagerProvider(this))
    val carConnectorFactory: CarConnectorFactory by lazy(EnvironmentCarConnectorFactoryProvider(this))

    fun getBookingService(): BookingService {
        return restServiceProvider.getService(BookingService::class.java)
    }

    /**
     * Runs the voucher modification task as a coroutine on the presenter's lifecycle scope with
     * the main dispatcher.
     */
    fun confirmVoucherBookingModification() {
        (presenter as ConfirmBookingPresenter).lifecycleScope.launch(Dispatchers.Main) {
            confirmVoucherBookingModificationTask()
        }
    }

    /**
     * Always turns the bottom bar off first. Then, only when an APIException is found in e, it
     * picks one of three cases: unpaid account, HTTP 499, or any other API error. Errors without
     * an APIException get no further handling here.
     */
    fun handleBookingError(e: Throwable) {
        (presenter as ConfirmBookingPresenter).updateBottomBar(false)
        e.findAPIException()?.let { apiException ->
            if (apiException.code == APIException.ACCOUNT_HAS_UNPAID) {
                (presenter as ConfirmBookingPresenter).searchManager.pendingBooking = null

                // In the unpaid case the pending booking has just been cleared. A stop-payment
                // event is tracked only in PendingBooking mode, and then the unpaid invoice
                // fragment is shown as a blurry dialog.
                val presenter = (presenter as ConfirmBookingPresenter)
                if (presenter.confirmBookingMode is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking) {
                    val dataProvider = presenter.dataProvider as ConfirmBookingDataProvider
                    presenter.analyticsManager.trackStopPayment(
                        StopPaymentType.UnpaidInvoice,
                        dataProvider.booking.toAnalyticsParams(
                            presenter.meanOfPayment,
                            dataProvider.getUserIdentifier()
                        )
                    )
                }

                presenter.showFragment(
                    UnpaidInvoiceFragment(),
                    true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
                )
            } else if (apiException.httpCode == 499) {
                // Do nothing
            } else {
                // Payment issue
                (presenter as ConfirmBookingPresenter).searchManager.pendingBooking = null
                (presenter as ConfirmBookingPresenter).onPaymentFailed(apiException, true)
            }
        }
    }

    /**
     * Clears the partner code and its stored response every time a presenter is bound, so a code
     * from an earlier screen does not carry over.
     */
    override fun bindPresenter(presenter: Base.IPresenter) {
        this.presenter = presenter as ConfirmBookingDef.IPresenter
        partnershipCodeManager.value.clearPartnerCode()
        partnershipCodeManager.value.clearPartnerCodeResponse()
    }

    /**
     * Hands the newly added card to onApmCardCreationSuccess in a main-dispatcher coroutine on the
     * presenter's lifecycle scope.
     */
    override fun onCreditCardAdded(card: CreditCard) {
        (presenter as ConfirmBookingPresenter).lifecycleScope.launch(Dispatchers.Main) {
            onApmCardCreationSuccess(card)
        }
    }

    /**
     * Fetches the user, then confirms the payment with the given credit card id.
     */
    fun confirmWithNewCreditCardId(creditCardId: String?) {
        // The chain starts from the current user on the io scheduler. Some errors carry an
        // APIException with isPasswordNeeded; for these, retryWhen waits for one value from the
        // password prompt and then resubscribes from the user observable, which repeats the
        // request. Any other error ends the chain and reaches the error handler. Both results and
        // errors are delivered on the Android main thread.
        userManager.value.currentUserObservable.subscribeOn(Schedulers.io())
            .flatMap { ConfirmWithNewCreditCardIdRequest(this, creditCardId).invoke(it) }
            .retryWhen { errors -> errors.flatMap { e -> if (e.findAPIException()?.isPasswordNeeded == true) ConfirmWithNewCreditCardIdPasswordPrompt(this).invoke().take(1) else io.reactivex.Observable.error<String>(e) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ConfirmWithNewCreditCardIdResultHandler(this).invoke(it) },
                { ConfirmWithNewCreditCardIdErrorHandler(this).invoke(it) })
    }

    /**
     * Returns totalPrice of the booking held by the current mode. In voucher mode it reads
     * bookingModification and not the voucher manager's pending booking, unlike the booking getter
     * below.
     */
    val bookingCount: Int
        get() {
            return when (val mode = (presenter as ConfirmBookingPresenter).confirmBookingMode) {
                is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking -> mode.booking.totalPrice
                is ConfirmBookingFragment.ConfirmBookingMode.VoucherBooking -> mode.bookingModification.totalPrice
            }
        }

    /**
     * In voucher mode the voucher manager's pending booking is used when it is set, and
     * bookingModification otherwise. Most members read this getter, so they see any booking that
     * setPendingBooking swaps in.
     */
    val booking: Booking
        get() {
            return when (val mode = (presenter as ConfirmBookingPresenter).confirmBookingMode) {
                is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking -> mode.booking
                is ConfirmBookingFragment.ConfirmBookingMode.VoucherBooking -> voucherManager.value.pendingBooking
                    ?: mode.bookingModification
            }
        }

    fun getBookings(): Bookings {
        return bookingsManager.value
    }

    /**
     * For V4B profiles, payment is needed only when the user pays with an individual card, and the
     * answer is false when there is no user. PRO and all other profiles always need payment. V4B
     * is checked first, so a booking that is both V4B and PRO follows the V4B rule.
     */
    fun isPaymentRequired(): Boolean {
        return when {
            isV4bProfile() -> {
                getUserManager().user?.isIndividualCardPayment ?: false
            }
            isProProfile() -> {
                true
            }
            else -> {
                true
            }
        }
    }

    /**
     * Returns the deposit date moved into the time zone of the agglomeration of the booking
     * location. With no deposit or no date it falls back to DateTime(), the current instant in the
     * default zone.
     */
    fun getDepositDate(): DateTime =
        booking.deposit?.date?.let { date ->
            DateUtil.atAgglomerationZone(
                date,
                locationsManager.value.findAgglomeration(BookingUtil.getBookingLocation(booking, locationsManager.value))
            )
        } ?: run { DateTime() }

    /**
     * True only if the country matching booking.countryCode is in the configuration and has isMi
     * set; an unknown country gives false.
     */
    fun isMilesMode(booking: Booking) = configurationLoader.countries.find { it.code == booking.countryCode }?.isMi == true

    /**
     * Passes price unchanged to PriceUtil together with the current booking's currency.
     */
    fun formatPrice(price: Int): String {
        return PriceUtil.formatCurrency(price, booking.currency)
    }

    /**
     * Returns the booking's card only when it is among the saved cards and payment applies
     * (payment required or PRO profile). Otherwise it returns null, for example for a card that
     * was just entered but is not yet in creditCardsManager.
     */
    fun getValidCreditCard(): CreditCard? {
        val currentCreditCard = booking.creditCard
        return if (currentCreditCard != null && (isPaymentRequired() || isProProfile()) && !isNewCreditCard(
                currentCreditCard
            )
        ) {
            currentCreditCard
        } else {
            null
        }
    }

    fun getUserManager() = userManager.value

    fun getUserIdentifier() = getUserManager().user?.identifier

    /**
     * True when Google Pay was chosen in the search manager, or when the presenter's means of
     * payment is an APM whose method is GooglePay.
     */
    fun isGooglePaySelected(): Boolean {
        val searchManager = this.searchManager.value
        return searchManager.isGooglePaySelected ||
                (presenter as ConfirmBookingPresenter).meanOfPayment is ConfirmationMeanOfPayment.APM &&
                ((presenter as ConfirmBookingPresenter).meanOfPayment as ConfirmationMeanOfPayment.APM).paymentMethod is OtherPaymentMethod.GooglePay
    }

    /**
     * Delivery bookings find their agglomeration by delivery zone, and other bookings find it by
     * parking id. The result is true only when that agglomeration's country code appears among the
     * configured countries, and false when no agglomeration or country is found.
     */
    fun isAgglomerationCountryAllowed(booking: Booking): Boolean {
        val agglomeration = if (booking.isDelivery) {
            locationsManager.value.findAgglomerationByDeliveryZone(booking.deliveryZone)
        } else {
            locationsManager.value.findAgglomerationByParkingId(booking.parkingId)
        }
        return agglomeration?.country?.let { countryId ->
            configurationLoader.countries.find { country ->
                country.code == countryId
            } != null
        } ?: false
    }

    /**
     * A card counts as new when no card cached in creditCardsManager has the same id.
     */
    fun isNewCreditCard(card: CreditCard?): Boolean =
        creditCardsManager.value.cards.find { it.id == card?.id } == null

    /**
     * True when any of the booking's payment methods is Google Pay; the card and APM list uses
     * this to decide whether to offer Google Pay.
     */
    fun hasActivePaymentMethod(): Boolean =
        booking.getPaymentMethods().any { it.isGooglePay }

    /**
     * User is flagged as a PRO user if one of the following cases returns true:
     * * Search user profile type is PRO
     * * Current booking profile type is PRO
     * * The booking's credit card is a known card and is the PRO credit card
     *
     * @return true if the user's profile mode is PRO, false otherwise
     */
    fun isProProfile(): Boolean =
        searchManager.value.getSearchProfileType() is SearchProfileType.PRO ||
                booking.profileType == Booking.ProfileType.PRO ||
                (booking.creditCard != null &&
                        booking.creditCard == creditCardsManager.value.defaultCard &&
                        !isNewCreditCard(booking.creditCard))

    /**
     * User is flagged as a V4B user if one of the following cases returns true:
     * * Search user profile type is v4b
     * * Current booking profile type is v4b
     * * The booking's V4B token is not null
     *
     * @return true if the user's profile mode is v4b, false otherwise
     */
    fun isV4bProfile(): Boolean =
        searchManager.value.getSearchProfileType() is SearchProfileType.V4B ||
                booking.profileType == Booking.ProfileType.V4B ||
                booking.companyId != null

    /**
     * @return true if the selected card payment needs a validation, false otherwise
     */
    fun needsCardValidation(): Boolean {
        // A user with a V4B account who books for a company without individual card payment is
        // excluded first, and gets no validation. Otherwise, validation is needed only for a card
        // payment in one of three cases: there is no card, the card is not among the saved ones,
        // or it is a company booking paid by individual card whose card has isValidated false.
        // Example: companyId "c", individual payment on and a saved card with isValidated false
        // gives true.
        val user = getUserManager().user
        val userNeedsPervActivation =
            user?.let { it.hasV4bAccount() && !booking.companyId.isNullOrBlank() && !it.isIndividualCardPayment } ?: false
        return !userNeedsPervActivation && (presenter as ConfirmBookingPresenter).meanOfPayment is ConfirmationMeanOfPayment.Card && (
                booking.creditCard == null ||
                        isNewCreditCard(booking.creditCard) || (
                        booking.companyId?.isNotEmpty() == true &&
                                getUserManager().user?.isIndividualCardPayment == true &&
                                booking.creditCard?.isValidated == false))
    }

    /**
     * Update current mutable pending booking
     *
     * @param booking pending booking
     */
    fun setPendingBooking(booking: Booking) {
        // Only PendingBooking holds a mutable booking, so in voucher mode the call has no effect.
        when (val mode = (presenter as ConfirmBookingPresenter).confirmBookingMode) {
            is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking -> {
                mode.booking = booking
            }
            is ConfirmBookingFragment.ConfirmBookingMode.VoucherBooking -> {
            }
        }
    }

    /**
     * Card payments go to confirmWithNewCreditCardId(null), while APMs branch on their method. APM
     * methods other than Google Pay and third-party ones do nothing.
     */
    fun confirmPayment() {
        when (val meanOfPayment = (presenter as ConfirmBookingPresenter).meanOfPayment) {
            is ConfirmationMeanOfPayment.APM -> {
                when (meanOfPayment.paymentMethod) {
                    OtherPaymentMethod.GooglePay -> {
                        // Google Pay is asked for the booking's total price as a Long, in the
                        // booking currency or EUR when that is null. The payment context is built
                        // by the presenter, which must be a Base3DSValidationPresenter for the
                        // cast to succeed.
                        val requestedAmount: Long = booking.totalPrice.toLong()
                        val paymentRequest = GooglePayPaymentRequest(
                            booking.countryCode,
                            booking.currency ?: "EUR",
                            requestedAmount
                        )
                        val paymentContext =
                            (presenter as Base3DSValidationPresenter<*, *>).createPaymentContext()
                        paymentProviderManager.startGooglePay(paymentContext, paymentRequest)
                    }
                    is OtherPaymentMethod.ThirdPartyAPM -> {
                        // Requests a token for the chosen alternative method, passing the user's
                        // email or an empty string when there is no user.
                        getAPMToken(
                            (meanOfPayment.paymentMethod as OtherPaymentMethod.ThirdPartyAPM).alternativePaymentMethod,
                            getUserManager().user?.email ?: ""
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> confirmWithNewCreditCardId(null)
        }
    }

    /** A booking that needs 3-D Secure: the challenge stored by updateThreedsecure is launched. */
    fun handleThreeDS() = launch3ds()

    /**
     * Delegates to isRetryableInitError from the base class.
     */
    fun isBookingConflict(e: Throwable) = isRetryableInitError(e)

    /**
     * Delegates to refreshInitAndRetry, passing both callbacks unchanged.
     */
    fun refreshInit(onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) = refreshInitAndRetry(onSuccess, onFailed)

    /**
     * Launches the post-confirmation refresh on the presenter's lifecycle scope with the main
     * dispatcher.
     */
    fun updateBookingsForConfirmedBooking(booking: Booking) {
        (presenter as ConfirmBookingPresenter).lifecycleScope.launch(Dispatchers.Main) {
            runUpdateBookingsForConfirmedBooking(booking)
        }
    }

}

/**
 * Reloads all bookings, retrying when the device is not registered, and replaces the cached list;
 * findUpdated is called only after that. A car connector is then created for the confirmed
 * booking. If the booking's vehicle is in the configuration, the presenter is told at once.
 * Otherwise the init data is refreshed first, with ConfirmedBookingVehicleUpdate on success and
 * ConfirmedBookingRefreshErrorLogger on failure.
 */
internal suspend fun ConfirmBookingDataProvider.runUpdateBookingsForConfirmedBooking(confirmedBooking: Booking) {
    try {
        val bookings = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, getBookingService(), false)
        getBookings().replaceAll(bookings.bookings)
        val booking = getBookings().findUpdated(confirmedBooking)
        carConnectorFactory.createCarConnector(confirmedBooking)
        val vehicle = configurationLoader.findVehicle(booking.vehicleCode)
        if (vehicle != null) {
            (presenter as ConfirmBookingPresenter).onBookingConfirmed(vehicle, booking)
        } else {
            refreshInit(ConfirmedBookingVehicleUpdate(this, booking), ConfirmedBookingRefreshErrorLogger)
        }
    } catch (e: Throwable) {
        (presenter as ConfirmBookingPresenter).apply {
            // Any failure in the steps above turns the bottom bar off, passes the error to the
            // presenter and marks the payment as failed.
            updateBottomBar(false)
            handleError(e)
            paymentFailed = true
        }
    }
}
