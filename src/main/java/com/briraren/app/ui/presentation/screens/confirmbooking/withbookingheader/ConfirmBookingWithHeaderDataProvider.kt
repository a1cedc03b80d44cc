/*
 * Drives the confirmation step of a pending booking. It reads the booking from the presenter's
 * PendingBooking mode and decides which payment paths are offered. It then sends the confirmation
 * or modification request to the booking service and reports success, 3-D Secure or errors back to
 * the presenter. Confirmation goes from confirmBooking to either Google Pay or
 * confirmWithNewCreditCardId, which refreshes the user, changes the booking status and calls
 * onBookingSuccess once a car model is found. Asynchronous work is launched in the presenter's
 * coroutine scope on the main dispatcher, and several paths reload the full booking list with
 * prefetchAll before reading the updated booking.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.ui.presentation.presenter.showError

import com.briraren.app.core.util.injectFromUserScope
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.PaymentMethod
import com.briraren.app.core.model.server.StopPaymentType
import com.briraren.app.core.model.server.connectToCar
import com.briraren.app.core.model.server.toAnalyticsProperties
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.toAPIException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.prefetchAll
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.await
import com.briraren.app.core.util.findCause
import com.briraren.app.core.util.launchAndRetryWhenPasswordAsked
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.creditcardlist.ListCardMode
import com.briraren.app.ui.presentation.screens.creditcardlist.ListCreditCardsFragment
import com.briraren.app.ui.presentation.screens.password499.Password499Presenter
import com.briraren.app.ui.presentation.screens.unpaidinvoice.UnpaidInvoiceFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseAlternativePaymentDataProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class ConfirmBookingWithHeaderDataProvider : BaseAlternativePaymentDataProvider<ConfirmBookingWithHeaderPresenter>(),
	ConfirmBookingWithHeaderDef.IDataProvider {

	/**
	 * Bookings, credit cards and the user manager come from the user scope, and the other managers
	 * below come from the environment scope.
	 */
	val bookings by injectFromUserScope<Bookings>()
	val creditCards by injectFromUserScope<CreditCards>()

	val locations by injectFromEnvironmentScope<Locations>()
	val deviceManager by injectFromEnvironmentScope<DeviceManager>()
	val userManager by injectFromUserScope<UserManager>()
	val partnershipCodeManager by injectFromEnvironmentScope<PartnershipCodeManager>()
	val searchManager by injectFromEnvironmentScope<SearchManager>()
	val voucherManager by injectFromEnvironmentScope<VoucherManager>()
	val carConnectorFactory by injectFromEnvironmentScope<CarConnectorFactory>()

	/**
	 * After the base class attach, the partnership code manager is refreshed and then cleared, in
	 * that order, each time a presenter attaches.
	 */
	override fun onPresenterAttached(presenter: Base.IPresenter) {
		super<BaseAlternativePaymentDataProvider>.onPresenterAttached(presenter)
		partnershipCodeManager.refresh()
		partnershipCodeManager.clear()
	}

	// Main actions

	override fun getAvailablePaymentMethod(): PaymentMethod? =
		booking.getPaymentMethods().firstOrNull { it.isAvailable }

	/**
	 * Only a Google Pay selection starts the Google Pay flow, passing the booking duration in
	 * minutes widened to Long. Any other selection, including none, confirms with a null new card
	 * id, so the request carries no card id.
	 */
	override fun confirmBooking() {
		when (searchManager.selectedPayment.value) {
			is MeanOfPayment.GooglePay -> {
				val bookingDuration = booking.durationMinutes
				startGooglePay(booking.countryCode, booking.currency, bookingDuration.toLong())
			}
			else -> confirmWithNewCreditCardId(null)
		}
	}

	/**
	 * Returns false at once for a user with a pending payment, a non-blank partnership code and an
	 * unverified profile, and false for any selection that is not a card. Otherwise it returns
	 * true for no card or a card absent from the loaded list. With a non-empty partnership code, a
	 * verified user with an expired card also gets true. Example: Card selected and the booking
	 * card not in creditCards.list gives true; the same card present with a null code gives false.
	 */
	fun canPayWithCard(): Boolean {
		val user = userManager.user

		// Can't pay with a partnership code if your account is not verified
		if (user != null && user.hasPaymentPending() && !booking.partnershipCode.isNullOrBlank() && !user.hasVerifiedProfile())
			return false

		// Google Pay or no selection stops here, so every later branch assumes a card payment.
		if (searchManager.selectedPayment.value !is MeanOfPayment.Card) return false

		return when {
			booking.creditCard == null -> true

			isCardMissing(booking.creditCard) -> true

			// Non blank partnership code: only a verified user with an expired card qualifies
			booking.partnershipCode != null && booking.partnershipCode!!.isNotEmpty() -> {
				// The user is read again here, and an absent user gives false.
				val user = userManager.user
				when {
					user != null && user.hasVerifiedProfile() ->
						booking.creditCard != null && booking.creditCard!!.isExpired
					else -> false
				}
			}

			else -> false
		}
	}

	/**
	 * Reloads every booking without a cache buster, then looks up the fresh copy of the given
	 * booking before reporting success.
	 */
	fun updateBookingsForConfirmedBooking(booking: Booking) {
		presenter.coroutineScope.launch(Dispatchers.Main) {
			try {
				bookings.setAll(
					prefetchAll(
						deviceManager,
						carConnectorFactory,
						bookingService,
						addCacheBuster = false
					).bookings
				)
				val updatedBooking = bookings.getUpdatedBooking(booking)
				// The car connection uses the booking passed in, not the refreshed copy. It is
				// awaited, so success is reported only after it completes, and a failure falls
				// into the catch below.
				connectToCar(carConnectorFactory, booking).toObservable().await()

				// When the car model is not in the loaded configuration, onBookingSuccess is
				// retried through safeLaunchAndRetry with a cast that expects the model to be
				// present by then; a failure there is only logged.
				val car = configurationLoader.getCarModel(updatedBooking.carModelId)
				if (car != null) {
					presenter.onBookingSuccess(car, updatedBooking)
				} else {
					safeLaunchAndRetry(
						block = {
							presenter.onBookingSuccess(
								configurationLoader.getCarModel(updatedBooking.carModelId) as CarModel,
								updatedBooking
							)
						},
						onError = {
							CrashlyticsUtil.logException(
								Exception(
									"Unable to refresh init to get vehicle for booking",
									it
								)
							)
						}
					)
				}
			} catch (e: Throwable) {
				// Any failure in the reload, lookup or car connection hides the loader, shows the
				// error and sets awaitingConfirmation to true.
				presenter.updateLoadingState(false)
				presenter.showError(e)
				presenter.awaitingConfirmation = true
			}
		}
	}

	// Miscellaneous

	fun isCreditAvailable(): Boolean {
		// Check for verifiedProfile only for V4B profiles
		return when {
			// V4B takes precedence: a V4B profile gets credit only with a verified user, and a
			// missing user gives false. Every other profile gets true.
			isV4bProfile() -> {
				val user = userManager.user
				user?.hasVerifiedProfile() ?: false
			}
			isProProfile() -> true
			else -> true
		}
	}

	/**
	 * Treated as PRO when the search profile or the booking says so, or when the booking's card
	 * equals the default card and is still in the loaded list.
	 */
	fun isProProfile(): Boolean {
		return searchManager.searchProfile is SearchProfileType.PRO || booking.profileType == Booking.ProfileType.PRO
			|| (booking.creditCard != null && booking.creditCard == creditCards.default && !isCardMissing(booking.creditCard))
	}

	/**
	 * Any non-null partnership code makes the profile V4B, even an empty one.
	 */
	fun isV4bProfile(): Boolean {
		return searchManager.searchProfile is SearchProfileType.V4B || booking.profileType == Booking.ProfileType.V4B || booking.partnershipCode != null
	}

	fun isCountryAvailable(booking: Booking): Boolean {
		// City bookings resolve their agglomeration from the city id, and others from the
		// agglomeration id. A missing agglomeration or country code yields false; otherwise the
		// country must be listed and active in the configuration.
		val agglomeration = if (booking.isCityBooking)
			locations.getAgglomerationByCity(booking.cityId)
		else
			locations.getAgglomerationById(booking.agglomerationId)
		return agglomeration?.countryCode?.let { countryCode ->
			configurationLoader.countries.any { it.code == countryCode && it.active }
		} ?: false
	}

	/**
	 * Compares ids against creditCards.list. A null card counts as missing unless some listed card
	 * has a null id.
	 */
	fun isCardMissing(card: CreditCard?): Boolean =
		creditCards.list.firstOrNull { it.id == card?.id } == null

	fun hasAvailablePaymentMethod(): Boolean =
		booking.getPaymentMethods().any { it.isAvailable }

	override fun formatPrice(price: Int): String =
		PriceUtil.format(price, booking.currency)

	/**
	 * Reads and writes the booking held by the presenter's PendingBooking mode. The cast throws in
	 * any other mode, so callers rely on that mode being set.
	 */
	override var booking: Booking
		get() = (presenter.confirmBookingMode as ConfirmBookingMode.PendingBooking).booking
		set(value) {
			(presenter.confirmBookingMode as ConfirmBookingMode.PendingBooking).booking = value
		}

	fun getBookingDuration(): Int =
		(presenter.confirmBookingMode as ConfirmBookingMode.PendingBooking).booking.durationMinutes

	fun getUserId(): String? =
		userManager.user?.id

	/**
	 * Converts the deposit date into the booking's time zone. With no deposit or no date it falls
	 * back to the current time in the default zone.
	 */
	fun getDepositDate(): DateTime =
		booking.deposit?.date?.let { date ->
			DateUtil.convertToZone(date, locations.getTimeZone(BookingUtil.getTimeZoneId(booking, locations)))
		} ?: DateTime()

	/**
	 * Refreshes the user first, then builds the request from bookings.current rather than the
	 * booking property; an absent current booking sends an empty id. The onPasswordRequest
	 * callback opens the password prompt with the CONFIRM_BOOKING type.
	 */
	private fun confirmWithNewCreditCardId(newCreditCardId: String?) {
		presenter.coroutineScope.launchAndRetryWhenPasswordAsked(
			dispatcher = Dispatchers.Main,
			block = {
				userManager.refreshUser(forceFetch = true)

				val booking = bookings.current
				BookingUpdateRequest(
					id = booking?.id.orEmpty(),
					creditCardId = newCreditCardId,
					confirmedStatusDate = DateTime(),
					status = Booking.Status.CONFIRMED,
					deviceId = deviceManager.deviceId.orEmpty(),
					userId = userManager.getUserIdentifier().get(),
					costCenter = presenter.costCenter.code,
					legalDocumentVersions = configurationLoader.legalDocuments.map { it.id }
				).run {
					// The loader is hidden as soon as the status change returns. A response
					// without a booking ends the flow with nothing reported.
					bookingService.changeStatus(this).also { result ->
						presenter.updateLoadingState(false)
						val confirmedBooking = result.booking
						if (confirmedBooking != null) {
							// When 3-D Secure is required, the result is not stored and success is
							// not reported; the flow continues in openThreeDSecure.
							if (isThreeDSecureRequired(confirmedBooking.threeDSecure)) {
								openThreeDSecure()
							} else {
								bookings.result = result

								// A missing car model gets the same retry-and-log fallback as in
								// updateBookingsForConfirmedBooking.
								val carModel = configurationLoader.getCarModel(confirmedBooking.carModelId)
								if (carModel != null) {
									presenter.onBookingSuccess(carModel, confirmedBooking)
								} else {
									safeLaunchAndRetry(
										block = {
											presenter.onBookingSuccess(
												configurationLoader.getCarModel(confirmedBooking.carModelId) as CarModel,
												confirmedBooking
											)
										},
										onError = {
											CrashlyticsUtil.logException(
												Exception(
													"Unable to refresh init to get vehicle for booking",
													it
												)
											)
										}
									)
								}
							}
						}
					}
				}
			},
			onPasswordRequest = { presenter.requestPassword(Password499Presenter.PasswordType.CONFIRM_BOOKING) },
			onError = { e ->
				presenter.updateLoadingState(false)
				if (e.isPasswordRequired()) {
					// A password-required error restarts the whole confirmBooking flow, including
					// the Google Pay choice, through safeLaunchAndRetry, with handleBookingError
					// for a further failure. All other errors go straight to handleBookingError.
					safeLaunchAndRetry(block = ::confirmBooking, onError = (::handleBookingError))
				} else {
					handleBookingError(e)
				}
			}, userManager = userManager
		)
	}

	/**
	 * Errors that do not convert to an APIException only hide the loader. An unpaid-account code
	 * clears the search filter, logs a stop-payment event and opens the unpaid invoice dialog.
	 * Status 499 does nothing, and any other API error clears the search filter and is forwarded
	 * to onBookingError.
	 */
	private fun handleBookingError(e: Throwable) {
		presenter.updateLoadingState(false)

		e.toAPIException()?.also { error ->
			when {
				error.errorCode == "account-has-unpaid" -> {
					presenter.searchManager.searchFilter = null
					presenter.analyticsManager.logStopPayment(
						StopPaymentType.UnpaidInvoice,
						booking.toAnalyticsProperties(
							presenter.selectedPayment,
							getUserId()
						)
					)
					presenter.showFragment(UnpaidInvoiceFragment(), ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
				}

				// 499 is left to the password retry flow
				error.statusCode == 499 -> Unit
				else -> {
					presenter.searchManager.searchFilter = null
					presenter.onBookingError(forwardError = true, error = error)
				}
			}
		}
	}

	/**
	 * Sends the added card's id as creditCardId in the confirmation request.
	 */
	override fun onCreditCardAdded(apmCard: CreditCard) {
		presenter.coroutineScope.launch(Dispatchers.Main) {
			try {
				confirmWithNewCreditCardId(apmCard.id)
			} catch (e: Exception) {
				CrashlyticsUtil.logException(Exception("Unable to confirm booking", e))
				presenter.onPaymentException(e)
			}
		}
	}

	override fun confirmVoucherBookingModification() {
		presenter.coroutineScope.launch(Dispatchers.Main) {
			try {
				// Confirms the voucher manager's booking, with an empty id if it has none.
				val result = bookingService.confirmModification(
					BookingUpdateRequest(
						status = Booking.Status.CONFIRMED,
						bookingId = voucherManager.booking?.id.orEmpty()
					)
				)
				// The 3-D Secure state is read before the booking list is prefetched. The prefetch
				// still runs when 3-D Secure then ends the flow early, and its result is used only
				// on the other path.
				val threeDSecure = result.booking?.threeDSecure

				// Prefetch bookings
				val prefetched = prefetchAll(
					deviceManager,
					carConnectorFactory,
					bookingService,
					addCacheBuster = false
				)

				if (isThreeDSecureRequired(threeDSecure)) {
					openThreeDSecure()
					return@launch
				}

				// The refreshed copy is looked up from the booking property, the presenter's
				// pending booking, not from the voucher booking.
				bookings.all = prefetched.bookings
				val updatedBooking = bookings.getUpdatedBooking(booking)
				val car = configurationLoader.getCarModel(updatedBooking.carModelId)
				if (car != null) {
					presenter.onBookingSuccess(car, updatedBooking)
				} else {
					safeLaunchAndRetry(
						block = {
							presenter.onBookingSuccess(
								configurationLoader.getCarModel(updatedBooking.carModelId) as CarModel,
								updatedBooking
							)
						},
						onError = {
							CrashlyticsUtil.logException(
								Exception(
									"Unable to refresh init to get vehicle for booking",
									it
								)
							)
						}
					)
				}
			} catch (e: Throwable) {
				// A password-required error re-runs this whole method via safeLaunchAndRetry.
				// Whether the failure happens there or here, the loader is hidden, the error is
				// shown and awaitingConfirmation is set to true.
				if (e.isPasswordRequired()) {
					safeLaunchAndRetry(
						block = { confirmVoucherBookingModification() },
						onError = { exception ->
							presenter.updateLoadingState(false)
							presenter.showError(exception)
							presenter.awaitingConfirmation = true
						}
					)
				} else {
					presenter.updateLoadingState(false)
					presenter.showError(e)
					presenter.awaitingConfirmation = true
				}
			}
		}
	}

	// Credit & APM

	fun changeCreditUsage(useCredit: Boolean) {
		presenter.coroutineScope.launch(Dispatchers.Main) {
			try {
				// doNotUseCredit is the inverse of useCredit. The booking property is replaced
				// only when the response carries a booking.
				BookingUpdateRequest(
					id = booking.id,
					doNotUseCredit = !useCredit
				).run {
					bookingService.update(this).also {
						it.booking?.let { updatedBooking ->
							booking = updatedBooking
						}
					}
				}

				// All bookings are reloaded after the update. The presenter then gets the possibly
				// updated booking and rebinds car and prices, and any failure goes to
				// onBookingError without forwarding.
				bookings.setAll(
					prefetchAll(
						deviceManager,
						carConnectorFactory,
						bookingService,
						addCacheBuster = false
					).bookings
				)

				presenter.booking = booking
				presenter.updateLoadingState(false)
				presenter.bindCarAndPrices()
			} catch (e: Throwable) {
				presenter.onBookingError(forwardError = false, error = e)
			}
		}
	}

	override fun updateCardAndAPMList() {
		presenter.coroutineScope.launch(Dispatchers.Main) {
			try {
				// The fetched cards replace creditCards.list, which isCardMissing and isProProfile
				// read.
				val cards = creditCardService.list().cards
				creditCards.list = cards

				val cardsAndAPM = mutableListOf<MeanOfPayment>()
				// Google Pay is offered only when the booking has an available payment method and
				// Google Pay is available; no card entries are added to this list.
				if (hasAvailablePaymentMethod() && isGooglePayAvailable()) {
					cardsAndAPM.add(MeanOfPayment.GooglePay)
				}

				presenter.updateLoadingState(false)
				presenter.showPage(
					ListCreditCardsFragment.newInstance(ListCardMode.Booking.UpdatePending(cardsAndAPM)),
					addToBackstack = false,
					scrollToTop = true
				)
			} catch (e: Exception) {
				// Failures are logged unless an APIException cause reports itself retryable. A
				// missing cause counts as not retryable, so it is logged.
				if (findCause(APIException::class.java, e)?.isRetryable != true) {
					CrashlyticsUtil.logException(e)
				}

				// On failure, no alternative payment method is offered
				presenter.updateLoadingState(false)
				presenter.showPage(
					ListCreditCardsFragment.newInstance(ListCardMode.Booking.UpdatePending(emptyList())),
					addToBackstack = false,
					scrollToTop = true
				)
			}
		}
	}

	/**
	 * Each access calls retrofit.create, so every use builds a new service proxy.
	 */
	private val bookingService: BookingService
		get() = retrofit.create(BookingService::class.java)
}
