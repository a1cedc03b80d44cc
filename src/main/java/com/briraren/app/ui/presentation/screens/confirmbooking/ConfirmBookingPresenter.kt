/*
 * Drives the booking confirmation screen for a pending booking or a voucher booking modification:
 * it fills the summary, charge lines, deposit, credit and payment blocks, and runs the payment
 * launch. The init block picks the cost center and first payment means, subscribes to the RxBus
 * and builds the legal-document links. onStart then binds the summary once the booking is in the
 * provider's list. submitPayment checks each account and booking precondition in turn before
 * asking the provider to confirm payment. The payment and confirmation callbacks log analytics,
 * restore the container's CTA and navigate away. meanOfPayment and bookingCostCenter are shared by
 * the summary, the payment block and the payment checks.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.ui.presentation.presenter.showError
import com.briraren.app.ui.presentation.presenter.openUrl
import ui.callbacks.ConfirmBookingEventConsumer

import com.briraren.app.core.model.server.title

import com.briraren.app.core.util.injectFromEnvironmentScope
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerUpdateTotalEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.PendingBookingPaymentAnalytics
import com.briraren.app.core.model.server.StopPaymentType
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.analyticsBookingType
import com.briraren.app.core.model.server.analyticsName
import com.briraren.app.core.model.server.createPendingBookingPaymentAnalytics
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.databinding.ItemLegalDocumentBinding
import com.briraren.app.databinding.ItemPriceDetailBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BaseAlternativePaymentPresenter
import com.briraren.app.ui.presentation.screens.accountnotvalidated.AccountNotValidatedFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.clearBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerViewProxy
import com.briraren.app.ui.presentation.screens.profilebirthdate.ProfileBirthdateFragment
import com.briraren.app.ui.presentation.screens.spaintooyoung.SpainTooYoungFragment
import com.briraren.app.ui.presentation.screens.travelreason.TravelReasonFragment
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.wrapEmphasis
import com.briraren.presentation.provider.BaseAlternativePaymentDataProvider
import com.leanplum.Leanplum
import com.appsflyer.AppsFlyerLib
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation
class ConfirmBookingPresenter(
	provider: ConfirmBookingDataProvider,
	view: ConfirmBookingViewProxy,
	val lifecycleScope: LifecycleCoroutineScope,
	val confirmBookingMode: ConfirmBookingMode,
) : BaseAlternativePaymentPresenter<ConfirmBookingDataProvider, ConfirmBookingDef.IView>(provider, view),
	ConfirmBookingDef.IPresenter, AsyncAnalyticsRetriever {

	/**
	 * Application-scoped bus: this presenter both listens to it in init and posts a total-update
	 * event on it at the end of bindBookingSummary.
	 */
	private val rxBus: RxBus by inject()
	val searchManager: SearchManager by injectFromEnvironmentScope()
	val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()

	/**
	 * Set only by onPaymentError; once true, submitPayment skips every precondition and directly
	 * calls setPendingBooking again.
	 */
	var paymentFailed = false

	/**
	 * Holds the single RxBus subscription made in init; cleared in onDestroy so events stop
	 * reaching this presenter.
	 */
	val disposables = CompositeDisposable()

	/**
	 * Cost center and travel reason used by the travel-reason gate in submitPayment and by
	 * showTravelReasonScreen.
	 */
	override val bookingCostCenter: BookingCostCenter

	/**
	 * Current payment means, read when building the payment block, the analytics payloads and the
	 * Google Pay check; onBookingUpdated resets it.
	 */
	var meanOfPayment: ConfirmationMeanOfPayment

	init {
		// The user's cost center is kept only for a V4B profile, so other profiles always start
		// with a null cost center and skip the travel-reason gate.
		val costCenter = provider.userManager.value.user?.costCenter?.takeIf { provider.isV4bProfile() }
		bookingCostCenter = BookingCostCenter(costCenter, null)
		// Defaults to the provider's valid card, which may be null; submitPayment treats a Card
		// with a null card as "no payment selected" when payment is required.
		meanOfPayment = ConfirmationMeanOfPayment.Card(provider.getValidCreditCard())

		// Pending bookings start a collector on the main thread to keep the provider's bookings up
		// to date; onStart waits until this booking appears in that list.
		if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
			lifecycleScope.launch(Dispatchers.Main) {
				ConfirmBookingPresenterBookingsCollector.Default(provider).invoke()
			}
		}

		// A PRO pending booking with no card on it takes the first business card among the other
		// cards; with none, addPaymentCard opens the add-card screen.
		if (confirmBookingMode is ConfirmBookingMode.PendingBooking && confirmBookingMode.booking.profileType == Booking.ProfileType.PRO) {
			if (confirmBookingMode.booking.creditCard == null) {
				val businessCard = provider.creditCardsManager.value.otherCards.find { it.isBusiness }
				if (businessCard != null) meanOfPayment = ConfirmationMeanOfPayment.Card(businessCard)
				else addPaymentCard()
			}

			// Cards are collected only for PRO pending bookings, so card changes reach this
			// presenter in that case only.
			lifecycleScope.launch(Dispatchers.Main) {
				ConfirmBookingPresenterCardsCollector.Default(this@ConfirmBookingPresenter, provider).invoke()
			}
		}

		// Cleared before subscribing so this presenter holds only one bus subscription.
		disposables.clear()

		// Every bus event goes to a fresh ConfirmBookingEventConsumer bound to this presenter,
		// provider and view.
		disposables.add(rxBus.subject.subscribe { event ->
			ConfirmBookingEventConsumer(this, provider, view, 0).accept(event)
		})

		// Logged once per presenter creation when any of the booking's payment methods is PayPal.
		if (provider.booking.getPaymentMethods().any { it.isPaypal }) {
			analyticsManager.trackEvent(AnalyticsEvent(
				"pending_booking_paypal_available",
				firebaseExtra = bundleOf("booking_id" to provider.booking.id)
			))
		}

		// Builds the joined document title list: for titles A, B, C the result is "A, B & C"; one
		// document gives "A"; none gives an empty string.
		val requiredDocuments = provider.configurationLoader.getBookingDocuments()
		val rdString = if (requiredDocuments.size > 1) {
			requiredDocuments.dropLast(1).map { it.title }
				.joinToString() + " & " + requiredDocuments.last().title
		} else {
			requiredDocuments.firstOrNull()?.title.orEmpty()
		}

		// The agreement text emphasises the joined titles, and one tappable row per document is
		// added below it; each row opens that document's URL.
		with(view.binding) {
			VirtuoEmphasizeText(termsTextview.context).apply {
				setFormattedResource(R.string.booking_legal_documents_agreement, rdString.wrapEmphasis())
				setEmphasisColor(R.color.phoenix_cta_links)
			}.applyTo(termsTextview)

			// Existing rows are removed first so the terms group holds exactly one row per
			// configured document.
			termsGroup.removeAllViews()

			val inflater = LayoutInflater.from(termsGroup.context)
			requiredDocuments.forEach { item ->
				val termView = ItemLegalDocumentBinding.inflate(inflater, termsGroup, true)
				termView.root.setText(item.title)
				termView.root.setOnClickListener {
					openUrl(item.url)
				}
			}
		}
	}

	/**
	 * Voucher mode wins over delivery, so a voucher delivery booking still reports the voucher
	 * screen name.
	 */
	override fun getScreenName(): String = when {
			confirmBookingMode is ConfirmBookingMode.VoucherBooking -> "Voucher details validation"
			(dataProvider as ConfirmBookingDataProvider).booking.isDelivery -> "D&C Booking Summary"
			else -> "Booking Detail Validation"
		}

	override fun prepare() {
		// Nothing
	}

	override fun fragmentContainerIdentifier() {
	}

	override fun analyticsEnabled() {
	}

	/**
	 * Lets the base payment presenter launch its coroutines on this screen's lifecycle scope.
	 */
	override val coroutineScope: CoroutineScope
		get() = lifecycleScope

	/**
	 * Handles the Google Pay result; whatever the request code, the container's loader is hidden
	 * at the end if it is showing.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		val dataProvider = dataProvider

		// Result of the Google Pay payment data request
		if (requestCode == 342) {
			// OK with data sends the token on through the provider; OK without data is reported as
			// a Google Pay error; cancel is only logged.
			when (resultCode) {
				Activity.RESULT_OK -> {
					if (data == null) {
						onGooglePayError(Exception("Result data is null"))
					} else {
						(dataProvider as BaseAlternativePaymentDataProvider<*>).continueWithGooglePayToken(data)
					}
				}
				Activity.RESULT_CANCELED -> CrashlyticsUtil.log("Google Pay payment canceled")
				AutoResolveHelper.RESULT_ERROR -> {
					// The error message gets the status message when a Status extra is present;
					// the code and full status are logged to Crashlytics first.
					val status = data?.getParcelableExtra<Status>("com.google.android.gms.common.api.AutoResolveHelper.status")
					val message = status?.run { "code=${status.statusCode} status=$status"
						.also { msg -> CrashlyticsUtil.log(msg) }
						.run { "GooglePay returned an error: ${status.statusMessage}" }
					} ?: "GooglePay returned an error"
					val e = Exception(message)
					CrashlyticsUtil.recordException(e)
					onGooglePayError(e)
				}
			}
		}

		// Runs for every result, including ones not handled above.
		val containerActivity = activity as ContainerActivity
		if (containerActivity.isLoaderVisible) containerActivity.showLoader(false)
	}

	override fun onDestroy() {
		disposables.clear()
		super.onDestroy()
	}

	/**
	 * If this booking is not yet in the provider's booking list, onStart is re-posted every 1000
	 * ms until it is, and only then is the summary bound and the search tracked.
	 */
	override fun onStart() {
		val dataProvider = this.dataProvider as ConfirmBookingDataProvider
		if (dataProvider.getBookings().findBooking(dataProvider.booking.id) != null) {
			bindBookingSummary()

			// Only pending bookings move the search flow to the confirm step.
			if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
				searchManager.currentStep = SearchManager.Step.CONFIRM_BOOKING
			}

			analyticsManager.trackBookingSearch(
				BookingUtil.getBookingLocation(dataProvider.booking, dataProvider.locationsManager.value),
				dataProvider.booking.startDate,
				dataProvider.booking.endDateTime,
			)
		} else {
			Handler().postDelayed({ onStart() }, 1000)
		}

		// A pending refresh schedules one extra bind after 1000 ms; the flag is reset at once so
		// later onStart calls do not schedule it again.
		if (searchManager.isRefreshPending) {
			Handler().postDelayed({ bindBookingSummary() }, 1000)
			searchManager.isRefreshPending = false
		}
	}

	/**
	 * Mirrors the loading state onto the container's active CTA: disabled with the loading text
	 * while busy, and back to the text from ctaState otherwise.
	 */
	override fun updateBottomBar(isLoading: Boolean) {
		setLoading(isLoading)

		getContainerPresenter()?.let { presenter ->
			val view = presenter.view as MakeBookingContainerViewProxy
			// A None state has no CTA to update.
			when (val ctaState = view.ctaState) {
				is BookingContainerCTAState.None -> Unit
				else -> {
					val isStickyFooter = ctaState is BookingContainerCTAState.StickyFooter
					with(view.binding) {
						// Sticky footers and legacy payment footers use the confirm button; every
						// other state uses the continue button.
						val ctaView = if (isStickyFooter || ctaState is BookingContainerCTAState.LegacyFooterCTA.Payment) {
							confirmBooking
						} else {
							continueButton
						}

						if (ctaView != null) {
							ctaView.isEnabled = !isLoading
							if (isLoading) {
								ctaView.setText(R.string.loading)
							} else {
								ctaView.text = view.ctaState.getCtaText(view.context)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A cancelled 3DS challenge is tracked as a restart of the booking search.
	 */
	override fun onThreeDSCancelled() {
		super.onThreeDSCancelled()
		analyticsManager.trackStartSearchBooking((dataProvider as ConfirmBookingDataProvider).booking, "booking")
	}

	/**
	 * Pending bookings log a payment stop before the CTA is released and the error is shown;
	 * paymentFailed is then set so the next submit goes straight to setPendingBooking.
	 */
	override fun onPaymentError(e: Exception) {
		if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
			val dataProvider = dataProvider as ConfirmBookingDataProvider
			analyticsManager.trackStopBookingPayment(StopPaymentType.PaymentError, createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier()))
		}

		updateBottomBar(false)
		showError(e)

		this.paymentFailed = true
	}

	/**
	 * Unlike onPaymentError this does not set paymentFailed, and it always logs a payment error on
	 * top of the pending-only stop event.
	 */
	override fun onPaymentErrorWithMessage(e: Exception, displayMessage: String) {
		super.onPaymentErrorWithMessage(e, displayMessage)

		val dataProvider = dataProvider as ConfirmBookingDataProvider
		if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
			analyticsManager.trackStopBookingPayment(StopPaymentType.PaymentError, createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier()))
		}

		analyticsManager.trackPaymentError(dataProvider.booking, "booking")
	}

	/**
	 * hasSubmittedPayment limits the generic stop event to failures that happen after the payment
	 * was sent.
	 */
	fun onPaymentFailed(e: Throwable, hasSubmittedPayment: Boolean) {
		updateBottomBar(false)

		val dataProvider = dataProvider as ConfirmBookingDataProvider
		val apiException = e.findApiException()
		val error = apiException?.errorResponse
		// The Spain young-driver code with an error body opens a blurry dialog carrying the server
		// message and ends here, so no generic error is shown.
		if (apiException?.code == APIException.YOUNG_DRIVER_FORBIDDEN_SPAIN && error != null) {
			if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
				analyticsManager.trackStopBookingPayment(StopPaymentType.TooYoungDriver, createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier()))
			}
			addFragment(SpainTooYoungFragment().apply {
				arguments = bundleOf("param_error_message" to error.message)
			}, true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
			return
		}

		if (confirmBookingMode is ConfirmBookingMode.PendingBooking && hasSubmittedPayment) {
			// A declined card is tracked as a payment error; every other failure after submission
			// is tracked as unknown.
			val stopPaymentType = if (apiException?.code == APIException.CARD_DECLINED) {
				StopPaymentType.PaymentError
			} else {
				StopPaymentType.Unknown
			}
			analyticsManager.trackStopBookingPayment(stopPaymentType, createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier()))
		}

		val booking = dataProvider.booking

		with(CrashlyticsUtil) {
			log("Payment Fail")
		}
		val bundle = Bundle().apply {
			// The total price is divided by 100 for the event value: 4599 becomes 45.99.
			putDouble("value", booking.totalPrice / 100.0)
			putString("currency", booking.currency)
			putString("transaction_id", booking.id)
		}
		analyticsManager.eventLogger.logEvent(bundle, "Payment_Fail")

		showError(e)
	}

	/**
	 * Keeps the CTA in its loading state and hands the booking to setPendingBooking to continue
	 * the flow.
	 */
	override fun onPaymentComplete() {
		updateBottomBar(true)
		val dataProvider = dataProvider as ConfirmBookingDataProvider
		analyticsManager.trackUserCreated(dataProvider.booking, "booking")

		dataProvider.setPendingBooking(dataProvider.booking)
	}

	fun onGooglePayError(e: Exception) {
		// The error is shown after an 800 ms delay, while the stop event is logged at once.
		Handler().postDelayed({ showError(e) }, 800)
		if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
			val dataProvider = dataProvider as ConfirmBookingDataProvider
			analyticsManager.trackStopBookingPayment(StopPaymentType.PaymentError, createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier()))
		}
	}

	/**
	 * Runs the payment launch through ordered gates; each failed gate logs its stop type, opens
	 * the needed screen and returns without paying.
	 */
	fun submitPayment() {
		val dataProvider = dataProvider as ConfirmBookingDataProvider
		// Voucher mode skips all gates: with a bookingCount of 0, which bindBookingSummary shows
		// as the total, it only calls setPendingBooking; otherwise it confirms the modification.
		if (confirmBookingMode is ConfirmBookingMode.VoucherBooking) {
			analyticsManager.trackEvent(AnalyticsEvent("launch_voucher_extra_payment"))

			with(dataProvider) {
				if (bookingCount == 0) {
					setPendingBooking(booking)
				} else {
					updateBottomBar(true)
					confirmVoucherBookingModification()
				}
			}
			return
		}
		if (paymentFailed) {
			updateBottomBar(true)
			dataProvider.setPendingBooking(dataProvider.booking)
			return
		}

		val analytics = createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier())
		// Without a visible container presenter nothing at all happens.
		getContainerPresenter()?.let { containerPresenter ->
			val binding = (containerPresenter.view as MakeBookingContainerViewProxy).binding
			// The visible CTA must be enabled to launch the payment
			val ctaView = binding.continueButton!!.takeIf { it.isVisible } ?: binding.confirmBooking
			// While updateBottomBar shows loading the CTA is disabled, so a second tap during a
			// payment returns here.
			if (!ctaView.isEnabled) return

			val bundle = bundleOf(
				"booking_id" to analytics.bookingId,
				"use_promo_code" to analytics.hasPromoCode,
				"profile" to analyticsName(analytics.profileType),
				"payment_type" to analytics.paymentType,
			)
			// V4B payments also carry the company id in the launch event.
			if (analytics is PendingBookingPaymentAnalytics.V4BPayment) {
				bundle.putString("company_id", analytics.companyId)
			}
			analyticsManager.trackEvent(AnalyticsEvent("launch_booking_payment", firebaseExtra = bundle))

			// A rejected account releases the CTA and shows the not-validated screen.
			if (dataProvider.userManager.value.user?.hasRejectedValidation == true) {
				updateBottomBar(false)

				if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
					analyticsManager.trackStopBookingPayment(StopPaymentType.RefusedAccount, createPendingBookingPaymentAnalytics(dataProvider.booking, meanOfPayment, dataProvider.getUserIdentifier()))
				}

				showFragment(AccountNotValidatedFragment(), false)
				return
			}

			val user = dataProvider.userManager.value.user
			// A validated user without a birth date must add one first; unvalidated users pass
			// this gate.
			if (user?.isValidated == true && !user.hasDateOfBirth) {
				analyticsManager.trackStopBookingPayment(StopPaymentType.MissingBirthdate, analytics)
				addFragment(ProfileBirthdateFragment(), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
				return
			}

			val now = DateTime()
			val startDate = dataProvider.booking.startDate.withZone(DateTimeZone.getDefault())
			// With DVLA data missing, the DVLA screen is shown only when the start is less than
			// four hours away: now 10:00 and start 13:00 gives 14:00, after the start, so it
			// blocks; a 15:00 start passes.
			if (BookingUtil.isDvlaMissing(dataProvider.booking) && now.plusHours(4).isAfter(startDate)) {
				analyticsManager.trackStopBookingPayment(StopPaymentType.MissingDVLA, analytics)
				(activity as ContainerActivity).displayFragment(
					DvlaFragment.newInstance(dataProvider.booking)
				)
				return
			}

			// A null user also fails this gate and is sent to the profile tab.
			if (dataProvider.userManager.value.user?.hasPhoneNumber() != true) {
				analyticsManager.trackStopBookingPayment(StopPaymentType.UnvalidatedPhone, analytics)
				selectBottomCategory(BottomBarable.Category.PROFILE)
				return
			}

			// Only a Card means with no card blocks here, and only when payment is required; an
			// alternative payment method always passes.
			if (dataProvider.isPaymentRequired() && meanOfPayment.let { it is ConfirmationMeanOfPayment.Card && it.creditCard == null }) {
				analyticsManager.trackStopBookingPayment(StopPaymentType.NoPaymentSelected, analytics)
				addPaymentCard()
				return
			}

			// A mandatory, enabled travel reason that is still blank opens the travel-reason
			// screen in edit mode.
			val costCenter = bookingCostCenter.costCenter
			if (costCenter != null && costCenter.isTravelReasonEnabled && costCenter.isTravelReasonMandatory
				&& bookingCostCenter.travelReason.isNullOrBlank()) {
				analyticsManager.trackStopBookingPayment(StopPaymentType.CostCenter, analytics)
				showTravelReasonScreen(true)
				return
			}

			val ctaState = (containerPresenter.view as MakeBookingContainerViewProxy).ctaState
			// Google Pay is detected from either the legacy payment footer or an APM means; that
			// path calls confirmPayment without setting the loading state first.
			val isGooglePay = (ctaState as? BookingContainerCTAState.LegacyFooterCTA.Payment)?.isGooglePay == true ||
				meanOfPayment.let { it is ConfirmationMeanOfPayment.APM && it.paymentMethod is OtherPaymentMethod.GooglePay }
			if (isGooglePay) {
				dataProvider.confirmPayment()
			} else {
				updateBottomBar(true)
				dataProvider.confirmPayment()
			}
		}
	}

	/**
	 * Looks at the last visible fragment of the ContainerActivity; gives null when the activity is
	 * not a ContainerActivity, that fragment is not a BaseFragment, or its presenter is not the
	 * booking container presenter.
	 */
	fun getContainerPresenter(): MakeBookingContainerPresenter? {
		return (activity as? ContainerActivity)?.supportFragmentManager?.fragments?.lastOrNull { it.isVisible }?.let {
			if (it is BaseFragment) {
				val presenter = it.presenter
				presenter as? MakeBookingContainerPresenter
			} else {
				null
			}
		}
	}

	/**
	 * Rebuilds the whole summary from the provider's booking, then handles queued submits and card
	 * updates and refreshes the footer and total.
	 */
	fun bindBookingSummary() {
		val dataProvider = dataProvider as ConfirmBookingDataProvider
		// An unknown vehicle code ends the bind before any view, pending submit or pending card
		// work runs.
		val vehicle = dataProvider.configurationLoader.findVehicle(dataProvider.booking.vehicleCode) ?: return
		val confirmBookingPresenter = dataProvider.presenter as ConfirmBookingPresenter

		// A voucher modification shows new charges first, then the initial ones that are left; a
		// null initial booking or null charges give an empty list.
		val charges = when(val mode = confirmBookingPresenter.confirmBookingMode) {
			is ConfirmBookingMode.PendingBooking -> mode.booking.charges
			is ConfirmBookingMode.VoucherBooking -> {
				dataProvider.voucherManager.value.booking?.let { initialBooking ->
					val newCharges = mode.bookingModification.charges?.toCollection(mutableListOf()) ?: mutableListOf()
					val initialCharges = initialBooking.charges?.toCollection(mutableListOf()) ?: mutableListOf()

					// Example: initial [day, insurance, young-driver] and modification [day,
					// insurance2, mileage], where insurance2 differs, give new [insurance2,
					// mileage] and initial [day]; the result is [insurance2, mileage, day].
					newCharges.removeAll(initialCharges.toSet())
					initialCharges.removeAll { it.code == "young-driver" }
					if (newCharges.any { it.code == "insurance" }) {
						initialCharges.removeAll { it.code == "insurance" }
					}
					if (newCharges.any { it.code == "tires-insurance-add-on" }) {
						initialCharges.removeAll { it.code == "tires-insurance-add-on" }
					}

					newCharges + initialCharges.map { charge ->
						if (charge.code == "young-driver" || charge.code == "insurance" || charge.code == "tires-insurance-add-on" || charge.code == "additional-mileage") charge
						else charge.copy()
					}
				}
			}
		} ?: emptyList()

		// Electric vehicles without a charging price get an extra charge line
		val chargesWithExtra = if (vehicle.isElectric && confirmBookingMode is ConfirmBookingMode.PendingBooking
			&& dataProvider.booking.price_per_km?.let { dataProvider.formatPrice(it) } == null) {
			// The added line uses the -1 value that the charge loop below checks to hide the
			// per-unit text.
			charges + Booking.Charge(context!!.getString(R.string.booking_charge_ev_charging), "charge_in_rental", 0f, -1)
		} else {
			charges
		}

		with(view as ConfirmBookingViewProxy) {
			with (binding) {
				yourCarName.text = listOf(vehicle.brand, vehicle.model).joinToString(separator = " ")

				picassoLoader.loadUrlWithPlaceholder(
					yourCarImage,
					vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview),
					R.drawable.car_placeholder_right
				)

				electricType.isVisible = vehicle.isElectric
				val isEmpty = chargesWithExtra.isEmpty()
				val confirmBookingPresenter = presenter as ConfirmBookingPresenter
				val presenterDataProvider = confirmBookingPresenter.dataProvider as ConfirmBookingDataProvider
				// Voucher mode hides the deposit, terms, credit and payment blocks; pending mode
				// shows the payment block, and the deposit and credit blocks are set further down.
				when(confirmBookingPresenter.confirmBookingMode) {
					is ConfirmBookingMode.PendingBooking -> {
						paymentBlockHeader.isVisible = true
						paymentBlock.isVisible = true
					}
					is ConfirmBookingMode.VoucherBooking -> {
						depositTopSeparator.isVisible = false
						depositTitleTextview.isVisible = false
						depositDescriptionTextview.isVisible = false
						depositMoreInfoChip.isVisible = false
						depositBottomSeparator.isVisible = false

						termsTextview.isVisible = false
						termsGroup.isVisible = false

						creditTextview.isVisible = false
						creditSwitch.isVisible = false

						paymentBlockHeader.isVisible = false
						paymentBlock.isVisible = false
					}
				}

				val inflater = LayoutInflater.from(context)
				// Rows are cleared first so each bind rebuilds the list; an empty list shows a
				// single "no options" row with both price fields hidden.
				optionsLayout.removeAllViews()
				if (isEmpty) {
					val binding = ItemPriceDetailBinding.inflate(inflater, optionsLayout, true)
					binding.optionNameTextview.setText(R.string.validation_no_options)
					binding.optionPriceTextview.isVisible = false
					binding.optionPricePerUnitTextview.isVisible = false
				} else {
					chargesWithExtra.forEach { charge ->
						val binding = ItemPriceDetailBinding.inflate(inflater, optionsLayout, true)

						binding.optionNameTextview.text = charge.label
						// A price of -1 hides the per-unit field; otherwise it uses the default
						// locale's number format.
						if(charge.price != -1) {
							val defaultCurrencyFormatter = NumberFormat.getInstance()
							val price = defaultCurrencyFormatter.format(charge.price)

							binding.optionPricePerUnitTextview.text = when {
								// Mileage, collect and delivery codes always show "x<price>", as
								// do day, insurance and additionnal-driver with a zero quantity;
								// example in an English locale: code "extra" with quantity 3 and
								// price 4500 shows "3 x 4,500".
								charge.code == "default-mileage" || charge.code == "collect" || charge.code == "delivery" ||
										(charge.quantity == 0f && (
												charge.code == "day" ||
														charge.code == "insurance" ||
														charge.code == "additionnal-driver")) -> "x$price"
								charge.quantity == 0f -> context.getString(R.string.package_included)
								else -> "${NumberFormat.getInstance().format(charge.quantity)} x $price"
							}
						} else {
							binding.optionPricePerUnitTextview.isVisible = false
						}

						// The total column shows pre-paid for voucher day and airport-valet lines
						// and included for a zero quantity; otherwise quantity times price,
						// truncated to Int, goes to formatPrice: 3 x 4500 gives 13500.
						binding.optionPriceTextview.text = when {
							confirmBookingPresenter.confirmBookingMode is ConfirmBookingMode.VoucherBooking &&
									(charge.code == "day" || charge.code == "airport-valet") -> context.getString(R.string.package_pre_paid)
							charge.quantity == 0f -> context.getString(R.string.package_included)
							else -> presenterDataProvider.formatPrice((charge.quantity * charge.price).toInt())
						}
					}
				}

				// The deposit block is shown only for a non-voucher booking with a deposit, and
				// says "immediate" when the deposit date is already past.
				val hasDeposit = presenterDataProvider.booking.deposit != null
				if(hasDeposit && confirmBookingPresenter.confirmBookingMode !is ConfirmBookingMode.VoucherBooking) {
					depositTopSeparator.isVisible = true
					depositTitleTextview.isVisible = true
					depositDescriptionTextview.isVisible = true
					depositMoreInfoChip.isVisible = true
					depositBottomSeparator.isVisible = true

					depositTitleTextview.text = context.getString(R.string.confirm_booking_deposit_title, PriceUtil.formatCurrency(presenterDataProvider.booking.deposit?.amountInCents ?: 0, presenterDataProvider.booking.deposit?.currencyCode))
					if (presenterDataProvider.getDepositDate().isBeforeNow) {
						depositDescriptionTextview.text = context.getString(R.string.confirm_booking_deposit_immediate_description)
					} else {
						val date = presenterDataProvider.getDepositDate()
						val dateFormatted = DateUtil.formatDayMonthNameTime(date, confirmBookingPresenter.context)
						depositDescriptionTextview.text = context.getString(R.string.confirm_booking_deposit_description, dateFormatted)
					}
				} else {
					depositTopSeparator.isVisible = false
					depositTitleTextview.isVisible = false
					depositDescriptionTextview.isVisible = false
					depositMoreInfoChip.isVisible = false
					depositBottomSeparator.isVisible = false
				}

				// Builds the condition lines joined by newlines: first the mileage line, then
				// either an EV charging line or a refuel line.
				priceConditionsTextview.text = mutableListOf<String>().apply {
					val isMilesMode = presenterDataProvider.isMilesMode(presenterDataProvider.booking)
					val distanceKey = if (isMilesMode) R.string.miles else R.string.km
					val km: String = confirmBookingPresenter.context!!.resources.getString(distanceKey)
					// A null km limit is shown as 0; miles mode uses the plural resource.
					val kmLimit = presenterDataProvider.booking.kmLimit ?: 0
					val kmLimitText = if (presenterDataProvider.isMilesMode(presenterDataProvider.booking)) {
						confirmBookingPresenter.context?.resources?.getQuantityString(R.plurals.x_miles, kmLimit, kmLimit)
					} else {
						confirmBookingPresenter.context?.getString(R.string.x_km, kmLimit)
					}
					val searchResult = presenterDataProvider.searchManager.value.vehicleResult
					// The extra-distance price comes from the current search result when there is
					// one, else from the booking's price_per_extra_km, else 0.
					val pricePerKm = searchResult?.result.let { result ->
						if (result != null) result.pricePerKm else presenterDataProvider.booking.price_per_extra_km ?: 0
					}
					add(context.getString(R.string.mileage_instructions,
						kmLimitText,
						presenterDataProvider.formatPrice(pricePerKm), km))
					if (vehicle.isElectric) {
						val evCharging = presenterDataProvider.booking.price_per_km?.let(presenterDataProvider::formatPrice)
						// An electric vehicle without a per-km charging price gets no second line.
						if (evCharging != null) {
							add(context.getString(R.string.ev_charging_instructions,
								evCharging,
								km))
						}
					} else {
						add(
							context.getString(
								R.string.refuel_instructions,
								presenterDataProvider.formatPrice(presenterDataProvider.configurationLoader.getRefuelingFee(presenterDataProvider.booking.countryCode).price)
							)
						)
					}
				}.joinToString("\n")

				// bookingCount is formatted as the displayed total.
				val price = presenterDataProvider.bookingCount
				totalPriceTextview.text = presenterDataProvider.formatPrice(price)

				// The credit switch appears only for pending bookings that either use credit or
				// have a "credit" charge.
				val hasCredit = confirmBookingPresenter.confirmBookingMode is ConfirmBookingMode.PendingBooking &&
						(presenterDataProvider.booking.isCreditUsed ||
								presenterDataProvider.booking.charges?.any { it.code == "credit" } == true)
				if(hasCredit) {
					creditSwitch.isVisible = true
					creditTextview.isVisible = true
					// taking the opposite of booking value
					creditSwitch.isChecked = !presenterDataProvider.booking.isCreditUsed
					// The listener is set after isChecked, so the initial value does not trigger
					// changeCreditUsage.
					creditSwitch.setOnCheckedChangeListener { _, isChecked ->
						confirmBookingPresenter.lifecycleScope.launch(Dispatchers.Main) { presenterDataProvider.changeCreditUsage(isChecked) }
					}
				} else {
					creditSwitch.isVisible = false
					creditTextview.isVisible = false
				}
			}

			showPaymentMethod(buildPaymentState())
			showTravelReason()
		}

		// Reset before submitting so a later bind does not submit again.
		if (searchManager.toSubmitPayment == true) {
			searchManager.toSubmitPayment = null
			submitPayment()
		}

		// A pending card id is cleared and then applied through runUpdateCreditCard;
		// onBookingUpdated also clears it.
		searchManager.pendingCardId.takeIf { !it.isNullOrBlank() }?.let { id ->
			searchManager.pendingCardId = null
			(dataProvider.presenter as ConfirmBookingPresenter).lifecycleScope.launch(Dispatchers.Main) {
				dataProvider.runUpdateCreditCard(id)
			}
		}

		// The Google Pay path also sets the search manager's flagRefresh and rebuilds the payment
		// block; both branches refresh the container footer.
		if (dataProvider.isGooglePaySelected()) {
			refreshPaymentState()
		} else {
			getContainerPresenter()?.refreshFooterConfirm()
		}

		// This presenter's own bus subscription also receives this event.
		rxBus.subject.onNext(MakeBookingContainerUpdateTotalEvent())
	}

	/**
	 * Picks the payment block variant from the profile and fills its title and subtitle from
	 * meanOfPayment.
	 */
	fun buildPaymentState(): ConfirmBookingPaymentUIState {
		val dataProvider = dataProvider as ConfirmBookingDataProvider

		val (cardName, cardBrand) = when(val mop = meanOfPayment) {
			is ConfirmationMeanOfPayment.APM -> mop.paymentMethod.getDisplayName(context) to null
			is ConfirmationMeanOfPayment.Card -> {
				// A card the provider reports as new is treated like no card, which shows the
				// generic payment title.
				val card = mop.creditCard.takeIf { !dataProvider.isNewCreditCard(it) }
				if (card == null) {
					context!!.getString(R.string.booking_validation_payment_block_method_title) to null
				} else {
					(card.title.takeUnless { it.isNullOrEmpty() } ?: card.maskedCode) to card.maskedCode.takeIf { !card.title.isNullOrBlank() }
				}
			}
		}

		val paymentUiState =
			when {
				// V4B is checked before Pro: V4B users paying with their own card get the personal
				// block, others get the company block with the company name.
				dataProvider.isV4bProfile() -> {
					val isIndividualCardPayment = dataProvider.userManager.value.user?.isIndividualCardPayment ?: false
					if (isIndividualCardPayment) {
						ConfirmBookingPaymentUIState.PersoPayment(
							title = cardName,
							subtitle = cardBrand,
							meanOfPayment = meanOfPayment
						)
					} else {
						ConfirmBookingPaymentUIState.V4BWithCompanyPayment(
							companyName = dataProvider.userManager.value.user?.companyName.orEmpty(),
							title = context!!.getString(R.string.booking_validation_payment_block_method_title_company_payment),
							meanOfPayment = meanOfPayment
						)
					}
				}
				// Pro users may change the payment means only when payment is required.
				dataProvider.isProProfile() -> ConfirmBookingPaymentUIState.ProPayment(
					title = cardName,
					subtitle = cardBrand,
					meanOfPayment = meanOfPayment,
					canChangePayment = dataProvider.isPaymentRequired()
				)
				else -> ConfirmBookingPaymentUIState.PersoPayment(
					title = cardName,
					subtitle = cardBrand,
					meanOfPayment = meanOfPayment
				)
			}

		return paymentUiState
	}

	/**
	 * Applies a booking update: the pending card id is cleared before the rebind below, so that
	 * bind does not apply the card update again.
	 */
	fun onBookingUpdated(booking: Booking) {
		val dataProvider = dataProvider as ConfirmBookingDataProvider
		dataProvider.setPendingBooking(booking)
		searchManager.pendingCardId = null

		updateBottomBar(false)

		// The payment means goes back to the provider's valid card, dropping any earlier APM
		// choice.
		meanOfPayment = ConfirmationMeanOfPayment.Card(dataProvider.getValidCreditCard())
		(view as ConfirmBookingViewProxy).showPaymentMethod(buildPaymentState())
		getContainerPresenter()?.refreshFooterConfirm()

		bindBookingSummary()
	}

	/**
	 * Finishes a confirmed booking: it logs analytics by mode, then shows the confirmed-booking
	 * modal unless the voucher document flow takes over.
	 */
	fun onBookingConfirmed(vehicle: Vehicle, booking: Booking) {
		updateBottomBar(false)
		// Reset last search results (if any)
		searchManager.clearResult()
		if (confirmBookingMode is ConfirmBookingMode.VoucherBooking) {
			// Voucher revenue comes from the modification's total in cents: 12345 becomes 123.45.
			val totalPrice = confirmBookingMode.bookingModification.totalPrice
			analyticsManager.trackEvent(AnalyticsEvent("Voucher confirm pay", "voucher_confirm_pay"))
			if (analyticsManager.isAnalyticsEnabled) {
				val locations = analyticsManager.locations
				val location = BookingUtil.getBookingLocation(booking, locations)
				val currency = booking.currency
				val duration = booking.duration
				// Whole days from now to the start, truncated: a start 2.5 days ahead gives 2.
				val anticipation = Days.daysBetween(DateTime(), booking.startDate).days
				val agglomeration = locations.findAgglomeration(location)
				val babySeatCount = booking.options?.count { it.isBabySeat } ?: 0
				val snowChainCount = booking.options?.count { it.isSnowChain } ?: 0
				val additionalDriverCount = booking.options?.count { it.isAdditionalDriver } ?: 0
				val insuranceOption = booking.options?.find { it.isInsurance }
				val tyreInsuranceOption = booking.options?.find { it.isTyreInsurance }
				val bookingType = analyticsBookingType(booking)
				val promoCode = booking.charges?.find { it.isPromoCode }
					?.let { StringUtils.trimToNull(it.label) }

				val revenue = totalPrice.toFloat() / 100.0
				val afValues = hashMapOf<String, Any?>(
					"af_revenue" to revenue,
					"af_currency" to (booking.currency ?: "unknown_currency"),
					"af_order_id" to booking.id,
				)
				AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "modify_booking", afValues)

				val isDelivery = if (location is BookingLocation.Delivery) 1 else 0
				val purchaseParams = hashMapOf<String, Any?>(
					"booking_id" to booking.id,
					"booking_type" to bookingType,
					"duration" to duration,
					"anticipation" to anticipation,
					"option_baby_seat" to babySeatCount,
					"option_snow_chain" to snowChainCount,
					"option_additional_driver" to additionalDriverCount,
					"total_km" to booking.kmLimit,
					"car_model" to booking.vehicleCode,
					"insurance" to (insuranceOption?.name ?: ""),
					"insurance_option_tyre" to (if (tyreInsuranceOption != null) 1 else 0),
					"station_type" to (location as? BookingLocation.Station)?.parking?.type,
					"station_name" to (location as? BookingLocation.Station)?.parking?.name,
					"agglomeration" to agglomeration?.name,
					"country" to agglomeration?.country,
					"start_date" to booking.startDate.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
					"end_date" to booking.endDateTime.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
					"promo_code" to promoCode,
					"delivery_option" to isDelivery,
				)
				Leanplum.track("Purchase", revenue, currency, purchaseParams)
				// The modify_booking event reuses the purchase parameters plus the amount,
				// currency and OTA flag.
				Leanplum.track("modify_booking", purchaseParams + hashMapOf<String, Any?>(
					"amount" to totalPrice / 100.0,
					"currency" to currency,
					"ota_client" to true,
				))
			}

			with(dataProvider as ConfirmBookingDataProvider) {
				// The voucher state is reset before the user check below.
				voucherManager.value.reset(false)

				val user = userManager.value.user
				// An unvalidated, not rejected user with required documents still pending is sent
				// to the document upload flow, with the booking kept as the voucher's pending
				// booking; the confirmation modal is then skipped.
				if (user?.isValidated == false && !user.hasNoPendingDocuments && user.requiredDocuments.isNotEmpty() && !user.hasRejectedValidation) {
					voucherManager.value.pendingBooking = booking
					selectBottomCategory(BottomBarable.Category.PROFILE)
					NavigationUtil.goToStartOfDocumentUploadFlow(activity as? ContainerActivity)
					return
				}
			}
		} else {
			val user = (dataProvider as ConfirmBookingDataProvider).userManager.value.user
			// A user who has not booked before (or a null user) triggers first-booking events when
			// analytics is enabled.
			if (user?.hasBookedOnce != true) {
				if (analyticsManager.isAnalyticsEnabled) {
					analyticsManager.eventLogger.logEvent(null, "First_Confirm_Booking")
					val values = analyticsManager.getBookingEventValues(booking)
					AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "first_confirm_booking", values)
				}
			}

			analyticsManager.trackBookingConfirmed(vehicle, booking)
			// Credit-spent events fire only when some charge has credit used.
			if (booking.charges?.any { it.isCreditUsed } == true) {
				if (analyticsManager.isAnalyticsEnabled) {
					val values = analyticsManager.getBookingEventValues(booking)
					AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "af_spent_credits", values)
				}
			}
		}
		// Navigation state is cleared before the modal is shown.
		clearBookingDetailNavigation()
		BookingDetailNavigation.showConfirmedBookingModal(activity, booking)
	}

	/**
	 * Showing the bottom bar puts the CTA into its loading state, and hiding it restores the CTA.
	 */
	override fun setBottomBarVisible(visible: Boolean) {
		updateBottomBar(visible)
	}

	/**
	 * The mandatory flag is worked out again from the cost center; edit is passed through to the
	 * travel-reason screen.
	 */
	fun showTravelReasonScreen(edit: Boolean) {
		val travelReason = bookingCostCenter.travelReason
		val costCenter = bookingCostCenter.costCenter
		val isTravelReasonMandatory = costCenter != null
				&& costCenter.isTravelReasonEnabled && costCenter.isTravelReasonMandatory

		val fragment = TravelReasonFragment().apply {
			arguments = bundleOf(
				"param_current_travel_reason" to TravelReasonFragment.TravelReason(travelReason, isTravelReasonMandatory, edit)
			)
		}
		showFragment(fragment, false)
	}

	/**
	 * Marks the search manager for refresh, then redraws the payment block and the container
	 * footer.
	 */
	fun refreshPaymentState() {
		searchManager.flagRefresh = true

		(view as ConfirmBookingViewProxy).showPaymentMethod(buildPaymentState())
		getContainerPresenter()?.refreshFooterConfirm()
	}

	/**
	 * Pro profiles open the add-card screen for this booking; others show loading and reload the
	 * card and alternative payment lists in a coroutine.
	 */
	fun addPaymentCard() {
		val dataProvider = dataProvider as ConfirmBookingDataProvider
		if (dataProvider.isProProfile()) {
			showFragment(AddCreditCardFragment.newInstanceForBooking(true), false)
		} else {
			setLoading(true)

			(dataProvider.presenter as ConfirmBookingPresenter).lifecycleScope.launch(Dispatchers.Main) {
				dataProvider.runUpdateCardAndApmList()
			}
		}
	}
}
