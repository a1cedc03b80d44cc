/*
 * Runs the confirm-booking screen that has a booking header, for a pending or voucher booking.
 * When built with a pending booking, it stores the chosen mean of payment in the provider's shared
 * booking state and listens to the bus and to that state so the payment block redraws. It then
 * loads the booking and renders the car, price lines, deposit, conditions, credit switch, header
 * and sticky footer. onPayClicked checks account, birthdate, DVLA, phone, payment method and cost
 * center in turn before asking the provider to pay, and the 3DS and booking callbacks confirm the
 * booking or log why payment stopped. The loading flag drives both the tap interceptor and the
 * footer's enabled state, so loading should only be toggled through updateLoadingState.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader


import com.briraren.app.core.model.server.title

import com.briraren.app.core.util.injectFromEnvironmentScope
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.model.server.StopPaymentType
import com.briraren.app.core.model.server.toPendingBookingPaymentAnalytics
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.asApiError
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.getNumberOfRentalDays
import com.briraren.app.core.util.navigateToDocumentFlow
import com.briraren.app.databinding.ItemLegalDocumentBinding
import com.briraren.app.databinding.ItemPriceDetailBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BaseAlternativePaymentPresenter
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.app.ui.presentation.screens.accountnotvalidated.AccountNotValidatedFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.clearBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal.BookingHeaderDateModalFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.BookingCostCenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingMode
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPaymentUIState
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState
import com.briraren.app.ui.presentation.screens.profilebirthdate.ProfileBirthdateFragment
import com.briraren.app.ui.presentation.screens.spaintooyoung.SpainTooYoungFragment
import com.briraren.app.ui.presentation.screens.travelreason.TravelReasonFragment
import com.briraren.app.ui.util.BasePicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.emphasize
import com.briraren.app.ui.view.CancellationBannerMode
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import io.reactivex.disposables.CompositeDisposable
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.core.component.inject
import kotlin.math.roundToInt

/**
 * Presenter for the header variant of the confirm-booking screen. confirmBookingMode is only
 * assigned when pendingBooking is non-null; with a null pendingBooking the presenter sets an empty
 * card, records an exception and backs out of the screen instead.
 */
@AnalyticsLoggerAnnotation
class ConfirmBookingWithHeaderPresenter(
    provider: ConfirmBookingWithHeaderDataProvider,
    view: ConfirmBookingWithHeaderViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    pendingBooking: ConfirmBookingMode.PendingBooking?,
) : BaseAlternativePaymentPresenter<ConfirmBookingWithHeaderDataProvider, ConfirmBookingWithHeaderDef.IView>(
    provider, view
), ConfirmBookingWithHeaderDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * When true, onPayClicked skips every requirement check and the payment step, shows loading
     * and confirms the booking straight away.
     */
    var shouldConfirmDirectly = false
    /**
     * Holds the last value passed to updateLoadingState; buildStickyFooterState passes its
     * negation as the footer's enabled flag, so the footer button is disabled while loading.
     */
    var isLoading = false

    /**
     * Koin lazy delegates: each dependency is resolved on first access, and the first access to
     * searchManager and analyticsManager happens inside init.
     */
    private val bus: RxBus by inject()
    override val searchManager: SearchManager by injectFromEnvironmentScope()
    override val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()
    /**
     * Holds the bus subscription made in init; disposed in onDestroy so events stop reaching a
     * destroyed presenter.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built lazily from the provider on first use, which is the cost-center check in onPayClicked.
     */
    override val costCenter: BookingCostCenter by lazy { BookingCostCenter(provider) }

    override lateinit var confirmBookingMode: ConfirmBookingMode

    init {
        if (pendingBooking != null) {
            confirmBookingMode = pendingBooking
            // Marks the search flow as having reached the confirm-booking step.
            searchManager.currentStep = SearchManager.Step.CONFIRM_BOOKING

            // The booking's card is kept only for personal payment or a pro booking, and only if
            // it has not expired; otherwise the mean is Card(null), which getPaymentUIState shows
            // as the add-credit-card label.
            provider.bookingState.meanOfPayment.value = MeanOfPayment.Card(
                provider.booking.creditCard?.let { card ->
                    card.takeIf {
                        (provider.isPersonalPayment() || provider.isProBooking()) && !provider.isCardExpired(card)
                    }
                },
            )

            // Clearing first leaves exactly one bus subscription in the composite.
            disposables.clear()
            // A newly registered card or an updated payment method re-runs the Google Pay check,
            // which may preselect Google Pay. A payment error is logged with the current mean of
            // payment and the API error code, or with the error's text when it is not an
            // APIException.
            disposables.add(bus.events.subscribe { event ->
                if (event is RxBus.Event.CardRegistered || event is RxBus.Event.PaymentMethodUpdated) {
                    onGooglePayAvailabilityChecked()
                } else if (event is RxBus.Event.PaymentError) {
                    analyticsManager.logPaymentError(
                        provider,
                        provider.bookingState.meanOfPayment.value,
                        (event.error as? APIException)?.code ?: event.error.toString(),
                    )
                }
            })

            // Collects the shared mean-of-payment flow on the main thread within the lifecycle
            // scope, so every selection change, including those made later in this init, redraws
            // the payment block until the scope ends.
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                provider.bookingState.meanOfPayment.collect {
                    (this@ConfirmBookingWithHeaderPresenter.view as ConfirmBookingWithHeaderViewProxy)
                        .displayPaymentState(getPaymentUIState())
                }
            }
            // A pro booking without a card takes the first pro card in the card list. If there is
            // none, addPaymentMethod runs, which for a pro booking opens the add-credit-card
            // screen.
            if (pendingBooking.booking.profileType == Booking.ProfileType.PRO) {
                if (pendingBooking.booking.creditCard == null) {
                    val proCard = provider.creditCardManager.cardsFlow.value.firstOrNull { it.isPro }
                    if (proCard != null) {
                        provider.bookingState.meanOfPayment.value = MeanOfPayment.Card(proCard)
                    } else {
                        addPaymentMethod()
                    }
                }
                // Company envelopes load in their own coroutine, so they do not wait for the
                // booking load below.
                lifecycleCoroutineScope.launch(Dispatchers.Main) {
                    provider.loadCompanyEnvelopes()
                }
            }
            // loadBooking suspends, so content is shown and details rendered only after the
            // booking has been loaded; displayBookingDetails reads that loaded data.
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                provider.loadBooking()
                view.displayContent()
                displayBookingDetails()
            }

            // Logs only when at least one of the booking's payment methods is alternative.
            if (provider.booking.getPaymentMethods().any { it.isAlternative }) {
                analyticsManager.logAlternativePaymentAvailable(provider.booking.id)
            }

            // legal documents handling
            val reviewedDocuments = provider.initData.legalDocuments
            // Builds the label from document titles: titles A, B, C give "A, B & C"
            // (joinToString's default ", " separator), a single document gives its title, and no
            // documents give an empty label.
            val documentsLabel = if (reviewedDocuments.size > 1) {
                reviewedDocuments.dropLast(1).map { it.title }.joinToString() + " & " + reviewedDocuments.last()
                    .title
            } else reviewedDocuments.firstOrNull()?.title ?: ""
            with(view.binding) {
                // Puts the documents label, emphasized in the secondary color, into the
                // review-terms sentence.
                VirtuoEmphasizeText(termsTextview.context).apply {
                    format(R.string.screen_confirm_booking_review_terms, emphasize(documentsLabel))
                    setEmphasisColor(R.color.ds_secondary)
                }.applyTo(termsTextview)
                // Clearing the group first keeps rows from piling up if this code runs on a group
                // that already holds rows.
                termsGroup.removeAllViews()
                LayoutInflater.from(termsGroup.context).apply {
                    // Inflates one row per document, attached directly to termsGroup; tapping a
                    // row asks the view to open that document.
                    reviewedDocuments.forEach { legalDocument ->
                        ItemLegalDocumentBinding.inflate(
                            this,
                            termsGroup,
                            true
                        ).root.apply {
                            text = legalDocument.title
                            setOnClickListener {
                                view.openLegalDocument(legalDocument)
                            }
                        }
                    }
                }
            }
        } else {
            // With no pending booking there is nothing to show: the payment mean is reset to an
            // empty card, the case is recorded and the screen is popped.
            provider.bookingState.meanOfPayment.value = MeanOfPayment.Card(null)

            CrashlyticsUtil.recordException(Exception("Unable to display null pending booking"))
            activity?.onBackPressed()
        }
    }

    /**
     * Entry point for the pay button; voucher and direct-confirm modes bypass all checks,
     * otherwise each requirement below is tried in order and the first failure logs a stop-payment
     * type and routes the user to fix it.
     */
    fun onPayClicked() {
        val provider = dataProvider
        // Voucher mode: a non-zero total goes through the voucher modification with loading shown,
        // a zero total confirms at once without the loading state; either way none of the checks
        // below run.
        if (confirmBookingMode is ConfirmBookingMode.VoucherBooking) {
            analyticsManager.logEvent(AnalyticsEvent("launch_voucher_extra_payment"))
            if (provider.totalPrice != 0) {
                updateLoadingState(true)
                provider.confirmVoucherBookingModification()
            } else provider.confirmBooking(provider.booking)
            return
        }
        if (shouldConfirmDirectly) {
            updateLoadingState(true)
            provider.confirmBooking(provider.booking)
            return
        }
        // The analytics payload is built before the progress guard, from the currently selected
        // mean and whether the voucher amount is used.
        val pendingBookingPaymentAnalytics = provider.booking.toPendingBookingPaymentAnalytics(
            getSelectedMeanOfPayment(),
            provider.isVoucherAmountUsed(),
        )
        // Ignores taps while progress is already shown, before the payment-start event is logged,
        // so a double tap logs and pays once.
        if (isProgressShown()) return
        analyticsManager.logPaymentStarted(pendingBookingPaymentAnalytics)

        // Each requirement is checked in turn; the first one that is not met stops the payment
        val user = provider.userManager.currentUser
        // A refused account clears loading and opens the account-not-validated screen.
        if (user != null && user.isAccountRefused) {
            updateLoadingState(false)
            confirmBookingMode
            analyticsManager.logStopPayment(
                StopPaymentType.RefusedAccount,
                provider.booking.toPendingBookingPaymentAnalytics(
                    getSelectedMeanOfPayment(),
                    provider.isVoucherAmountUsed(),
                ),
            )
            showFragment(AccountNotValidatedFragment(), false, true)
            return
        }
        val birthdateUser = provider.userManager.currentUser
        // Only users who need a birthdate and lack one are stopped; the birthdate form opens as a
        // blurred dialog.
        if (birthdateUser != null && birthdateUser.isBirthdateRequired && !birthdateUser.hasBirthdate) {
            analyticsManager.logStopPayment(StopPaymentType.MissingBirthdate, pendingBookingPaymentAnalytics)
            showFragmentWithMode(
                ProfileBirthdateFragment(),
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY,
            )
            return
        }
        // DVLA stops payment only when the booking needs it and pickup is less than four hours
        // away. With now at 10:00, a pickup at 13:00 stops (14:00 is after 13:00), and a pickup at
        // 15:00 passes; isAfter compares instants, so the zone change does not alter the result.
        val now = DateTime()
        val pickupDate = provider.booking.startDate.withZone(DateTimeZone.getDefault())
        if (BookingUtil.requiresDvla(provider.booking) && now.plusHours(4).isAfter(pickupDate)) {
            analyticsManager.logStopPayment(StopPaymentType.MissingDVLA, pendingBookingPaymentAnalytics)
            (activity as ContainerActivity).pushFragment(
                DvlaFragment.newInstance(provider.booking, 2),
            )
            return
        }
        val phoneUser = provider.userManager.currentUser
        // A missing user is treated like an unvalidated phone and sent to the profile tab.
        if (phoneUser == null || !phoneUser.isPhoneValidated) {
            analyticsManager.logStopPayment(StopPaymentType.UnvalidatedPhone, pendingBookingPaymentAnalytics)
            selectTab(BottomBarable.Category.PROFILE)
            return
        }
        // With no payment method, addPaymentMethod either opens the pro card form or refreshes the
        // card and APM list.
        if (provider.hasNoPaymentMethod()) {
            analyticsManager.logStopPayment(StopPaymentType.NoPaymentSelected, pendingBookingPaymentAnalytics)
            addPaymentMethod()
            return
        }
        // Only a mandatory cost center with a blank travel reason stops payment; the travel-reason
        // screen receives the current reason and the mandatory flag.
        if (costCenter.isMandatory()) {
            if (costCenter.travelReason.isNullOrBlank()) {
                analyticsManager.logStopPayment(StopPaymentType.CostCenter, pendingBookingPaymentAnalytics)
                val currentReason = costCenter.travelReason
                val mandatoryTravelReason = costCenter.isMandatory()
                val travelReason = TravelReasonFragment().apply {
                    arguments = bundleOf(
                        "param_current_travel_reason" to
                            TravelReasonFragment.TravelReason(currentReason, mandatoryTravelReason, true)
                    )
                }
                showFragment(travelReason, false, true)
                return
            }
        }
        // Both branches call pay(); only non-Google-Pay means show the loading state first.
        if (getSelectedMeanOfPayment() is MeanOfPayment.GooglePay) {
            provider.pay()
        } else {
            updateLoadingState(true)
            provider.pay()
        }
    }

    /**
     * Cancellation intentionally leaves loading and analytics untouched.
     */
    override fun onPaymentCancelled() {
    }

    /**
     * Logs a payment-error stop, clears loading and passes the exception to the shared error
     * handling.
     */
    override fun onPaymentError(e: Exception) {
        confirmBookingMode
        analyticsManager.logStopPayment(
            StopPaymentType.PaymentError,
            dataProvider.booking.toPendingBookingPaymentAnalytics(
                getSelectedMeanOfPayment(),
                dataProvider.isVoucherAmountUsed(),
            ),
        )
        updateLoadingState(false)
        handleError(e)
    }

    /**
     * Voucher mode is checked first, so a voucher booking that is also delivery and collection
     * still reports the voucher screen name.
     */
    override fun getScreenName(): String {
        return when {
            confirmBookingMode is ConfirmBookingMode.VoucherBooking -> "Voucher details validation"
            dataProvider.booking.isDeliveryAndCollection -> "D&C Booking Summary"
            else -> "Booking Detail Validation"
        }
    }

    /**
     * The base handling runs first; the stop-payment event is logged only in pending-booking mode.
     */
    override fun onAlternativePaymentError(e: Exception) {
        super.onAlternativePaymentError(e)
        if (confirmBookingMode is ConfirmBookingMode.PendingBooking) {
            analyticsManager.logStopPayment(
                StopPaymentType.PaymentError,
                dataProvider.booking.toPendingBookingPaymentAnalytics(
                    getSelectedMeanOfPayment(),
                    dataProvider.isVoucherAmountUsed(),
                ),
            )
        }
    }

    /**
     * Hides the container's loader if one is showing, then, if the provider is waiting for a 3DS
     * result, asks it to check that result. The cast requires the data provider to be a
     * Base3DSPaymentDataProvider.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val containerActivity = activity as ContainerActivity
        if (containerActivity.isLoaderDisplayed) {
            containerActivity.displayLoader(false)
        }
        val paymentProvider = dataProvider as Base3DSPaymentDataProvider
        if (paymentProvider.isWaitingFor3dsResult()) {
            paymentProvider.check3dsResult()
        }
    }

    /**
     * After 3DS succeeds, loading is raised before confirmation so the footer and tap interceptor
     * block input while confirmBooking runs.
     */
    override fun on3dsSucceeded() {
        updateLoadingState(true)

        analyticsManager.log3dsSucceeded(dataProvider.booking, "booking")

        dataProvider.confirmBooking(dataProvider.booking)
    }

    override fun on3dsStarted() {
        super.on3dsStarted()
        analyticsManager.log3dsStarted(dataProvider.booking, "booking")
    }

    /**
     * Base handling first, then a payment-error stop and a 3DS failure are both logged.
     */
    override fun on3dsError(tag: String, error: Throwable) {
        super.on3dsError(tag, error)
        confirmBookingMode
        analyticsManager.logStopPayment(
            StopPaymentType.PaymentError,
            dataProvider.booking.toPendingBookingPaymentAnalytics(
                getSelectedMeanOfPayment(),
                dataProvider.isVoucherAmountUsed(),
            ),
        )
        analyticsManager.log3dsFailed(dataProvider.booking, "booking")
    }

    /**
     * Disposes the bus subscription before the base teardown.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Exposes the lifecycle scope as the coroutine scope the base presenter uses.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    /**
     * Pro bookings open the card form in its pro mode; other bookings show loading while the
     * provider refreshes its card and APM list.
     */
    fun addPaymentMethod() {
        if (dataProvider.isProBooking()) {
            showFragment(AddCreditCardFragment.newInstance(true), false, true)
        } else {
            updateLoadingState(true)
            dataProvider.updateCardAndAPMList()
        }
    }

    override fun onDatesClicked() {
        BookingHeaderDateModalFragment.show(activity)
    }

    /**
     * A Spain young-driver error with an error body opens the too-young dialog with the server
     * message. Any other error logs a stop type only when it came from a payment attempt
     * ("card_declined" maps to PaymentError; anything else, including a non-API error, maps to
     * Unknown), then logs the booking error and hands it to handleError.
     */
    override fun onBookingError(isPaymentAttempt: Boolean, throwable: Throwable) {
        updateLoadingState(false)
        val apiException = throwable.asApiError()

        if (apiException != null
            && apiException.code == "young-driver-forbidden-spain"
            && apiException.errorResponse != null) {
            val stopPaymentType = confirmBookingMode.let {
                StopPaymentType.TooYoungDriver
            }
            analyticsManager.logStopPayment(
                stopPaymentType,
                dataProvider.booking.toPendingBookingPaymentAnalytics(
                    getSelectedMeanOfPayment(),
                    dataProvider.isVoucherAmountUsed(),
                ),
            )
            // Safe to assert: the condition above already required errorResponse to be non-null.
            val errorMessage = apiException.errorResponse!!.message

            val fragment = SpainTooYoungFragment().apply {
                arguments = bundleOf("param_error_message" to errorMessage)
            }
            showFragmentWithMode(fragment, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
        } else {
            confirmBookingMode.let {
                if (isPaymentAttempt) {
                    val stopPaymentType = when (apiException?.code) {
                        "card_declined" -> StopPaymentType.PaymentError
                        else -> StopPaymentType.Unknown
                    }
                    analyticsManager.logStopPayment(
                        stopPaymentType,
                        dataProvider.booking.toPendingBookingPaymentAnalytics(
                            getSelectedMeanOfPayment(),
                            dataProvider.isVoucherAmountUsed(),
                        ),
                    )
                }
            }
            analyticsManager.logBookingError(dataProvider.booking)
            handleError(throwable)
        }
    }

    /**
     * Routes the provider's loading requests through updateLoadingState so isLoading, the tap
     * interceptor and the footer stay in step; updateLoadingState calls super.showLoading, so this
     * override is not re-entered.
     */
    override fun showLoading(show: Boolean) {
        updateLoadingState(show)
    }

    /**
     * Refreshes the booking if the repository no longer holds it. A pending date modal is posted
     * to open one second later, and the flag is cleared right away so the next resume does not
     * open it again.
     */
    override fun onResume() {
        val bookingId = dataProvider.booking.id
        if (dataProvider.bookingRepository.findBooking(bookingId) == null) {
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                dataProvider.refreshBooking()
            }
        }

        if (searchManager.shouldShowDateModal) {
            Handler().postDelayed({
                onDatesClicked()
            }, 1000L)

            searchManager.shouldShowDateModal = false
        }
    }

    /**
     * Besides the base loading display, shows the tap interceptor while loading to swallow touches
     * and rebuilds the footer so its enabled flag follows the new state.
     */
    override fun updateLoadingState(loading: Boolean) {
        super.showLoading(loading)
        this.isLoading = loading
        (view as ConfirmBookingWithHeaderViewProxy).apply {
            binding.tapInterceptor.visibility = if (loading) View.VISIBLE else View.GONE
            displayStickyFooter(this@ConfirmBookingWithHeaderPresenter.buildStickyFooterState())
        }
    }

    /**
     * Renders the whole booking summary; returns without drawing anything if the booking's car
     * model is not in the init data.
     */
    fun displayBookingDetails() {
        val provider = dataProvider
        val carModel = provider.initData.findCarModel(provider.booking.carModelId) ?: return
        // Charges come from the booking held in the presenter's pending-booking mode, not from
        // provider.booking; the casts require that presenter and that mode, and missing charges
        // give an empty list.
        var options: List<Booking.Charge> =
            ((provider.presenter as ConfirmBookingWithHeaderPresenter).confirmBookingMode as ConfirmBookingMode.PendingBooking)
                .booking.charges
                ?: emptyList()

        // An electric car whose charge price is missing gets an extra "charge in rental" line with
        // quantity -1 and unit price 0: the -1 hides its per-unit text and the zero unit price
        // makes its price text the electric-charge string.
        if (carModel.isElectric) {
            confirmBookingMode
            if (provider.booking.electricChargePrice?.let { price -> provider.formatPrice(price.toInt()) } == null) {
                options = options.plus(
                    Booking.Charge(
                        context!!.getString(R.string.screen_voucher_fill_form_charge_in_rental),
                        "charge_in_rental",
                        -1f,
                        0,
                    ),
                )
            }
        }

        provider.totalPrice
        val proxy = view as ConfirmBookingWithHeaderViewProxy
        val binding = proxy.binding
        // Nulls are dropped before joining, so a missing brand leaves only the model name.
        binding.yourCarName.text = listOfNotNull(carModel.brand, carModel.name).joinToString(" ")
        val picassoLoader: BasePicassoLoader = proxy.picassoLoader
        picassoLoader.loadImage(
            binding.yourCarImage,
            carModel.getImageUrl(CarModel.VehicleImages.VehicleImageType.Sideview),
            R.drawable.placeholder_car,
        )

        binding.electricType.visibility = if (carModel.isElectric) View.VISIBLE else View.GONE
        val isOptionsEmpty = options.isEmpty()
        val proxyPresenter = proxy.presenter as ConfirmBookingWithHeaderPresenter
        val currentMode = proxyPresenter.confirmBookingMode
        binding.paymentBlockHeader.visibility = View.VISIBLE
        binding.paymentBlock.visibility = View.VISIBLE

        val inflater = LayoutInflater.from(proxy.context)
        binding.optionsLayout.removeAllViews()
        // With no charges, one basic-price row is shown with no amounts.
        if (isOptionsEmpty) {
            ItemPriceDetailBinding.inflate(inflater, binding.optionsLayout, true).apply {
                optionNameTextview.setText(R.string.price_details_basic_price)
                optionPriceTextview.visibility = View.GONE
                optionPricePerUnitTextview.visibility = View.GONE
            }
        } else {
            options.forEach { option ->
                ItemPriceDetailBinding.inflate(inflater, binding.optionsLayout, true).apply {
                    optionNameTextview.text = option.label
                    // a quantity of -1 marks a charge without any price per unit
                    if (option.quantity != -1f) {
                        // Per-unit text: mileage, collect and delivery, or zero-priced day,
                        // insurance and additional-driver charges, show only "x" plus the quantity
                        // (3.0 formats as "x3"). Other zero-priced charges show the
                        // electric-charge string, and priced ones show unit price and quantity,
                        // such as formatPrice(1500) + " x 2".
                        val chargeQuantity =
                            NumberFormat.getInstance().format(option.quantity)
                        optionPricePerUnitTextview.text =
                            if (option.type == "default-mileage" || option.type == "collect" || option.type == "delivery" || (option.unitPrice == 0 && (option.type == "day" || option.type == "insurance" || option.type == "additionnal-driver"))) {
                                "x$chargeQuantity"
                            } else if (option.unitPrice == 0) proxy.context.getString(R.string.electric_charge_option_charge)
                            else proxyPresenter.dataProvider.formatPrice(option.unitPrice) + " x " + chargeQuantity
                    } else optionPricePerUnitTextview.visibility = View.GONE

                    // Day and airport-valet lines in voucher mode read as covered by the voucher
                    // amount; otherwise a zero unit price shows the electric-charge string and a
                    // priced line shows quantity times unit price, truncated to Int (2.5 × 1000
                    // gives 2500).
                    optionPriceTextview.text =
                        if (currentMode is ConfirmBookingMode.VoucherBooking && (option.type == "day" || option.type == "airport-valet")) {
                            proxy.context.getString(R.string.screen_booking_confirm_all_covered_by_amount)
                        } else {
                            if (option.unitPrice == 0) proxy.context.getString(R.string.electric_charge_option_charge)
                            else proxyPresenter.dataProvider.formatPrice((option.quantity * option.unitPrice).toInt())
                        }
                }
            }
        }

        // The deposit block appears only when the booking has a deposit and the screen is not in
        // voucher mode; a missing amount formats as 0.
        if (proxyPresenter.dataProvider.booking.deposit != null && currentMode !is ConfirmBookingMode.VoucherBooking) {
            binding.apply {
                depositTopSeparator.visibility = View.VISIBLE
                depositTitleTextview.visibility = View.VISIBLE
                depositDescriptionTextview.visibility = View.VISIBLE
                depositMoreInfoChip.visibility = View.VISIBLE
                depositBottomSeparator.visibility = View.VISIBLE

                val depositProvider = proxyPresenter.dataProvider
                depositTitleTextview.text = proxy.context.getString(
                    R.string.credit_r,
                    PriceUtil.formatPrice(
                        depositProvider.booking.deposit?.amount
                            ?: 0, depositProvider.booking.deposit?.currency
                    )
                )

                // Chooses between the on-pickup-date wording and the wording that names the
                // formatted release date.
                depositDescriptionTextview.text = if (proxyPresenter.dataProvider.depositReleaseDate.g()) {
                    proxy.context.getString(R.string.screen_booking_credit_description_on_pickup_date)
                } else proxy.context.getString(
                    R.string.screen_booking_credit_description_on_extension,
                    DateUtil.formatDate(proxyPresenter.dataProvider.depositReleaseDate, proxyPresenter.context),
                )
            }
        } else {
            binding.apply {
                depositTopSeparator.visibility = View.GONE
                depositTitleTextview.visibility = View.GONE
                depositDescriptionTextview.visibility = View.GONE
                depositMoreInfoChip.visibility = View.GONE
                depositBottomSeparator.visibility = View.GONE
            }
        }

        // Builds the price-conditions text as lines joined by newlines: the rental line first,
        // then one battery line or one refuel line.
        val mPriceConditionsText = ArrayList<String>()
        val conditionsProvider = proxyPresenter.dataProvider
        // The third argument of the rental line depends on whether the booking is hourly.
        val paymentDelayText = if (conditionsProvider.isHourly(conditionsProvider.booking)) {
            proxyPresenter.context?.resources?.getString(R.string.profile_mileage_unlimited)
        } else {
            proxyPresenter.context?.resources?.getString(R.string.price_details_payment_on_pickup)
        }
        // The duration is used both to pick the plural form and as its format argument in the
        // hourly case; daily bookings use the plain days string.
        val timeQuantity = conditionsProvider.booking.duration
        val durationText = if (conditionsProvider.isHourly(conditionsProvider.booking)) {
            proxyPresenter.context!!.resources.getQuantityString(
                R.plurals.booking_condition_info_duration_hours_complete,
                timeQuantity,
                timeQuantity,
            )
        } else {
            proxyPresenter.context!!.getString(
                R.string.booking_condition_info_duration_days,
                timeQuantity,
            )
        }
        // The rental price falls back from the vehicle search result to the booking's own price,
        // then to 0.
        val rentalPrice = conditionsProvider.bookingState.vehicleResult?.result?.rentalPrice
            ?: conditionsProvider.booking.rentalPrice
            ?: 0
        mPriceConditionsText.add(
            proxy.context.getString(
                R.string.booking_condition_info_template,
                durationText,
                conditionsProvider.formatPrice(rentalPrice),
                paymentDelayText,
            ),
        )
        // Electric cars get a battery line only when a charge price exists; other cars always get
        // the refuel-price line from the fuel policy for the booking's fuel type.
        if (carModel.isElectric) {
            conditionsProvider.booking.electricChargePrice
                ?.let { batteryCharge -> conditionsProvider.formatPrice(batteryCharge.toInt()) }
                ?.let { batteryRefillText ->
                    mPriceConditionsText.add(
                        proxy.context.getString(
                            R.string.booking_condition_electric_battery_info_template,
                            batteryRefillText,
                            paymentDelayText,
                        ),
                    )
                }
        } else {
            mPriceConditionsText.add(
                proxy.context.getString(
                    R.string.booking_condition_deposit_info_template,
                    conditionsProvider.formatPrice(
                        conditionsProvider.initData.getFuelPolicy(conditionsProvider.booking.fuelType).refuelPrice,
                    ),
                ),
            )
        }
        binding.priceConditionsTextview.text = mPriceConditionsText.joinToString(
            separator = "\n",
        )

        binding.totalPriceTextview.text = proxyPresenter.dataProvider.formatPrice(
            proxyPresenter.dataProvider.totalPrice,
        )

        // the credit switch is shown when credit was removed or when a credit charge exists
        proxyPresenter.confirmBookingMode.also {
            val creditProvider = proxyPresenter.dataProvider
            // isChecked is set before the listener is attached, so setting the initial state does
            // not call onCreditSwitchChanged. The switch is on unless credit was removed.
            if (creditProvider.booking.isCreditRemoved || creditProvider.booking.charges
                    ?.any { it.type == "credit" } == true
            ) {
                binding.creditSwitch.visibility = View.VISIBLE
                binding.creditTextview.visibility = View.VISIBLE
                binding.creditSwitch.isChecked = !proxyPresenter.dataProvider.booking.isCreditRemoved
                binding.creditSwitch.setOnCheckedChangeListener { _, isChecked ->
                    proxy.onCreditSwitchChanged(isChecked)
                }
            } else {
                binding.creditSwitch.visibility = View.GONE
                binding.creditTextview.visibility = View.GONE
            }
        }
        // Refreshes the payment block and the pay button after the price details are in place.
        proxy.displayPaymentState(getPaymentUIState())
        proxy.updatePayButton()

        // payOnDisplay is one-shot: it is reset to null before paying so a later render does not
        // start payment again.
        if (searchManager.payOnDisplay == true) {
            searchManager.payOnDisplay = null
            onPayClicked()
        }

        // The header shows the pickup location name and, when the repository has a current
        // booking, its start and end converted to the pickup location's time zone, with the start
        // passed twice; with no current booking the dates are null.
        val pickupLocationName = BookingUtil.getPickupLocation(provider.booking, provider.locations).name
        val currentBooking = provider.bookingRepository.currentBooking
        proxy.displayBookingHeader(
            pickupLocationName,
            currentBooking?.let { modifiedBooking ->
                val startDate = DateUtil.withTimeZone(
                    modifiedBooking.startDate,
                    provider.locations.getTimeZone(BookingUtil.getPickupLocation(provider.booking, provider.locations)),
                )
                SearchManager.SearchDates(
                    startDate,
                    DateUtil.withTimeZone(
                        modifiedBooking.endDate,
                        provider.locations.getTimeZone(BookingUtil.getPickupLocation(provider.booking, provider.locations)),
                    ),
                    startDate,
                )
            },
        )

        // The footer is rebuilt here as well so it reflects the freshly loaded booking.
        proxy.displayStickyFooter(buildStickyFooterState())

        // A flexible-cancellation option takes precedence over the classic deadline banner. The
        // classic deadline is the start minus the parking's free-cancellation hours, or 24 when
        // the parking is unknown, so a 10:00 start gives 10:00 the day before. With neither, the
        // banner mode is null.
        val flexibleCancellationOption = provider.bookingRepository.currentBooking?.options
            ?.firstOrNull { it.isFlexibleCancellation }
        val bannerBooking = provider.bookingRepository.currentBooking
        val cancellationDeadline = if (bannerBooking != null) {
            val parking = provider.locations.getParking(bannerBooking.parkingId)
            val hours = parking?.freeCancellationHours ?: 24
            val deadline = bannerBooking.startDate.minusHours(hours)
            DateUtil.withTimeZone(
                deadline,
                provider.locations.getTimeZone(BookingUtil.getPickupLocation(provider.booking, provider.locations)),
            ).takeIf { it.c() }
        } else null
        val bannerMode = if (flexibleCancellationOption != null) {
            CancellationBannerMode.FlexibleCancellation(flexibleCancellationOption.cancellationPrice)
        } else if (cancellationDeadline != null) {
            CancellationBannerMode.Classic(cancellationDeadline)
        } else null
        proxy.binding.stickyFooter.cancellationBannerMode = bannerMode
    }

    /**
     * Acts only when Google Pay is ready: it logs availability with the booking id, the
     * flex-cancellation flag and whether the user holds a non-pro card. Preselection also requires
     * personal payment, Google Pay being enabled and flexible cancellation.
     */
    override fun onGooglePayAvailabilityChecked() {
        val provider = dataProvider
        when {
            provider.isGooglePayReady() -> {
                analyticsManager.logGooglePayAvailability(
                    provider.booking.id,
                    provider.isFlexCancellation(),
                    provider.creditCardManager.cards.any { card -> !card.isPro },
                )

                // Google Pay is preselected when no other payment method is available
                if (provider.hasNoPaymentMethod() && provider.isPersonalPayment() && provider.isGooglePayReady() && provider.isGooglePayEnabled() && provider.isFlexCancellation()) {
                    provider.bookingState.meanOfPayment.value = MeanOfPayment.GooglePay
                }
            }
        }
    }

    /**
     * Builds the footer from the total price and a per-day price. A missing booking or a
     * non-positive day count is recorded and replaced by 1 so the division never uses zero: a
     * total of 30000 over 3 days gives 10000 per day, and over 2.5 days gives 12000.
     */
    fun buildStickyFooterState(): BookingContainerCTAState.StickyFooter {
        val booking = dataProvider.bookingRepository.currentBooking
        val numberOfDays = (booking?.let { getNumberOfRentalDays(it.startDate, it.endDate) } ?: 0f)
            .takeIf { it > 0f }
            ?: run {
                CrashlyticsUtil.recordException(Exception("Unable to show footer because numberOfRentalDays is 0"))
                1f
            }

        return BookingContainerCTAState.StickyFooter(
            dataProvider.formatPrice(dataProvider.totalPrice),
            numberOfDays,
            dataProvider.formatPrice((dataProvider.totalPrice / numberOfDays).roundToInt()),
            true,
            !this.isLoading,
        )
    }

    /**
     * Derives the payment block state from the selected mean. An expired card is treated like no
     * card and labelled add-credit-card; a card with a non-blank alias shows the alias with the
     * masked number as subtext, otherwise the masked number alone.
     */
    fun getPaymentUIState(): ConfirmBookingPaymentUIState {
        val paymentMean = getSelectedMeanOfPayment()
        var subtext: String? = null
        val label = when (paymentMean) {
            is MeanOfPayment.GooglePay -> context!!.getString(R.string.google_pay)

            is MeanOfPayment.Card -> {
                val creditCard = paymentMean.creditCard.takeIf { !dataProvider.isCardExpired(it) }
                if (creditCard == null) {
                    context?.getString(R.string.add_credit_card)
                } else {
                    val paymentMeanText = creditCard.alias?.takeIf { it.isNotEmpty() }
                        ?: creditCard.maskedNumber.orEmpty()
                    if (!creditCard.alias.isNullOrBlank()) {
                        subtext = creditCard.maskedNumber
                    }
                    paymentMeanText
                }
            }
        }
        // Order matters: company-envelope bookings are checked before pro bookings. An envelope
        // booking with the personal budget selected falls back to the personal layout; otherwise
        // it shows the envelope name, empty when missing.
        return when {
            dataProvider.isCompanyEnvelopeBooking() -> {
                val user = dataProvider.userManager.currentUser
                if (user?.isPersonalBudgetSelected == true) {
                    ConfirmBookingPaymentUIState.PersoPayment(label, subtext, paymentMean)
                } else {
                    val envelopeName = dataProvider.booking.envelopeName
                        ?: ""
                    val paymentMode = context!!.getString(R.string.company_envelope)
                    ConfirmBookingPaymentUIState.V4BWithCompanyPayment(envelopeName, paymentMode, paymentMean)
                }
            }

            dataProvider.isProBooking() -> {
                ConfirmBookingPaymentUIState.ProPayment(
                    label,
                    subtext,
                    paymentMean,
                    dataProvider.isPersonalPayment(),
                )
            }

            else -> {
                ConfirmBookingPaymentUIState.PersoPayment(label, subtext, paymentMean)
            }
        }
    }

    /**
     * Reads the current value of the shared mean-of-payment state that the collector in init
     * watches.
     */
    fun getSelectedMeanOfPayment(): MeanOfPayment {
        return dataProvider.bookingState.meanOfPayment.value
    }

    /**
     * Clears loading and resets the search. In voucher mode it logs the voucher booking and clears
     * the voucher manager; a user who still has missing documents, without a birthdate
     * requirement, validated documents or a refusal, is sent to the document flow, and the method
     * returns before the confirmed modal is shown. Other modes log a first booking when
     * hasAlreadyBooked is not true (null counts), log the confirmation, and log options when any
     * charge is a paid option.
     */
    fun onBookingConfirmed(carModel: CarModel, booking: Booking) {
        updateLoadingState(false)
        searchManager.reset()

        val mode = confirmBookingMode
        when {
            mode is ConfirmBookingMode.VoucherBooking -> {
                analyticsManager.logVoucherBooking(booking, mode.voucher.code)

                val provider = dataProvider as ConfirmBookingWithHeaderDataProvider
                VoucherManager.clear(provider.voucherManager)
                if (provider.userManager.currentUser?.let { !it.isBirthdateRequired && !it.hasValidatedDocuments && it.missingDocuments.isNotEmpty() && !it.isAccountRefused } == true) {
                    provider.voucherManager.bookingId = booking.id

                    this.selectTab(BottomBarable.Category.PROFILE)
                    navigateToDocumentFlow(activity as? ContainerActivity)

                    return
                }
            }

            else -> {
                analyticsManager.apply {
                    if (this@ConfirmBookingWithHeaderPresenter.dataProvider.userManager.currentUser?.hasAlreadyBooked != true) {
                        logFirstBooking(booking)
                    }

                    logBookingConfirmed(carModel, booking)

                    if (booking.charges?.any { option -> option.isPaidOption } == true) {
                        logBookingWithOptions(booking)
                    }
                }
            }
        }

        // Clears any earlier booking-detail navigation before showing the confirmed-booking modal.
        clearBookingDetailNavigation()
        BookingDetailNavigation.showConfirmedBookingModal(activity, booking)
    }
}
