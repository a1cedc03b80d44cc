/*
 * Presenter for the voucher screen where the user picks a saved payment card or types or scans a
 * new one, then moves on through the voucher flow. At construction it subscribes to the shared
 * RxBus and shows the saved cards. A chosen card is stored in paymentState before being sent to
 * the data provider. handleVoucherFlowState then routes each resulting step: it tracks analytics
 * and navigates on success, reports errors, lays the terms dialog over this screen, or replays the
 * stored card on the Burn step. onDestroy clears the bus subscription.
 */
package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import com.appsflyer.AppsFlyerLib
import com.briraren.app.ui.view.VirtuoCreditCardView
import android.view.View
import android.content.Intent
import android.nfc.NfcAdapter
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import ui.callbacks.ConfirmBookingEventConsumer
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.bookingToAnalyticsName
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.prepareBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.termsandconditions.TermsAndConditionsFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R
import io.card.payment.CreditCard
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.Days
import org.koin.core.component.get
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode

@AnalyticsLoggerAnnotation
class CalleVanCardPresenter(
    provider: CalleVanCardDataProvider,
    view: CalleVanCardViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : Base3DSPaymentPresenter<CalleVanCardDef.IDataProvider, CalleVanCardDef.IView>(provider, view), CalleVanCardDef.IPresenter, AsyncAnalyticsRetriever {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved from Koin on first use; the lock lets only one thread create it.
     */
    private val rxBus: RxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Fetched from the Koin scope "environmentScope" with the qualifier named Environment, and the
     * scope is created if it does not exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
    /**
     * Holds the RxBus subscription made in init so that onDestroy can clear it.
     */
    private val disposables = CompositeDisposable()

    /**
     * The last card submitted, either new or saved; the Burn step resubmits it after an
     * intermediate step such as the terms dialog.
     */
    private var paymentState: State = State.Empty

    init {
        // The consumer receives this presenter, the view and the provider, so bus events can reach
        // both sides; adding it to disposables ties its lifetime to onDestroy.
        disposables.add(rxBus.subject.subscribe(ConfirmBookingEventConsumer(this, view, provider, 3)))

        // dataProvider is typed by the base class, so it is cast here and in the other methods to
        // reach the card and voucher calls.
        with(dataProvider as CalleVanCardDef.IDataProvider) {
            with(view) {
                // The view gets a fresh ArrayList copy of the provider's cards, not the provider's
                // list itself.
                showCards(ArrayList(getCreditCards()))
            }
        }
    }

    override fun getScreenName(): String {
        // The screen is named by whether any saved card exists: an empty list gives the add
        // variant, one or more cards give the select variant.
        return if ((dataProvider as CalleVanCardDef.IDataProvider).getCreditCards().isEmpty()) {
            "Voucher Add payment method"
        } else {
            "Voucher Select payment method"
        }
    }

    override fun fragmentContainerIdentifier() {}

    /**
     * Reloads the saved cards into the view, the same way init does.
     */
    override fun onRefresh() {
        with(dataProvider as CalleVanCardDef.IDataProvider) {
            with(view) {
                showCards(ArrayList(getCreditCards()))
            }
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun isNfcEnabled(): Boolean {
        // Returns false when the device has no NFC adapter, because getDefaultAdapter returns null
        // and null is not equal to true.
        return NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only card scan results are handled here
        data?.let {
            // Both the request code and the presence of the scan extra must match; any other
            // result turns into null and skips the block.
            if ((requestCode == 899 || requestCode == 898) && data.hasExtra("io.card.payment.scanResult")) {
                it
            } else null
        }?.also {
            val scanResult = it.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
            // The extra can still be missing or of another type, in which case the form is left
            // untouched.
            if (scanResult != null) {
                with(view as CalleVanCardViewProxy) {
                    with(binding) {
                        newCreditCardView.setExpiryDate(scanResult.expiryMonth, scanResult.expiryYear)
                        newCreditCardView.setCardNumber(scanResult.cardNumber)
                        // The create button follows form validity, so a scan that fills only part
                        // of the form leaves the button disabled.
                        createFirstCard.isEnabled = VirtuoCreditCardView.isFormValid(newCreditCardView)
                    }
                }
            }
        }
    }

    /**
     * With the new-card form on screen, sends the card typed in it (an invalid form sends
     * nothing); from the list of saved cards, brings the form up instead.
     */
    override fun addCreditCard() {
        with((view as CalleVanCardViewProxy).binding) {
            if (addFirstCardGroup.visibility == View.VISIBLE) {
                val creditCard = newCreditCardView.getCreditCard()
                // Both the parsed card and the form check must pass; otherwise nothing is
                // submitted and no error is shown here.
                if (creditCard != null && VirtuoCreditCardView.isFormValid(newCreditCardView)) {
                    submitNewCreditCard(creditCard, newCreditCardView.getCardName())
                }
            } else {
                // Swaps the saved-card list for the new-card form; a second tap then goes through
                // the branch above.
                existingCardGroup.visibility = View.GONE
                addFirstCardGroup.visibility = View.VISIBLE
            }
        }
    }

    /** A saved card was picked from the list. */
    override fun paymentCardSelected(creditCard: com.briraren.app.core.model.server.CreditCard) {
        submitKnownCreditCard(creditCard)
    }

    /**
     * Stores the card first so a later Burn step can resend it, then hides the keyboard, disables
     * the create button through updateBottomBar(true) and asks the provider to create the card.
     */
    fun submitNewCreditCard(creditCard: com.briraren.app.core.model.server.CreditCard, creditCardName: String) {
        paymentState = State.NewCreditCard(creditCardName, creditCard)

        AndroidUtil.hideKeyboard(activity)

        updateBottomBar(true)

        with(dataProvider as CalleVanCardDef.IDataProvider) {
            createCard(creditCard, creditCardName)
        }
    }

    override fun analyticsEnabled() {}

    override val scope: CoroutineScope get() = coroutineScope

    /**
     * The bottom bar is turned back on first; every branch below then either navigates, reports an
     * error, shows the terms dialog or replays the stored card.
     */
    fun handleVoucherFlowState(nextStep: VoucherManager.VoucherFlowState) {
        updateBottomBar(false)

        if (nextStep is VoucherManager.VoucherFlowState.ConfirmedBooking || nextStep == VoucherManager.VoucherFlowState.Options) {
            // This event is sent whether or not isAnalyticsEnabled is true; only the detailed
            // tracking below checks that flag.
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    eventName = "voucher_select_payment_method",
                    label = "Voucher select payment method",
                )
            )
            if (analyticsManager.isAnalyticsEnabled) {
                // The voucher manager's booking is used first and the provider's booking second;
                // if both are null, tracking is skipped but navigation still happens.
                with(dataProvider as CalleVanCardDef.IDataProvider) { getVoucherManager().booking ?: booking }?.also { booking ->
                    analyticsManager.locations.let { locations ->
                        val bookingLocation = BookingUtil.getBookingLocation(
                            booking,
                            locations,
                        )

                        val price = booking.price
                        val currency = booking.currency
                        val daysOfRental = booking.duration
                        // Whole days from now until the rental starts, rounded down by Joda; a
                        // start 3 days and 5 hours away gives 3, and a start in the past gives a
                        // negative number.
                        val anticipation = Days.daysBetween(DateTime(), booking.startDate).days
                        val agglomeration = locations.findAgglomeration(bookingLocation)
                        // With no options list each of these counts is 0; otherwise it counts the
                        // matching options, so two baby seats give 2.
                        val babySeat = booking.options?.count { option -> option.isBabySeat } ?: 0
                        val snowChain = booking.options?.count { option -> option.isSnowChain } ?: 0
                        val driver = booking.options?.count { option -> option.isAdditionalDriver } ?: 0
                        val hasInsurance = booking.options?.find { it.isInsurance }
                        val hasTiresInsurance = booking.options?.find { it.isTiresInsurance }
                        val bookingType = booking.bookingToAnalyticsName()
                        // The first coupon charge supplies the code, and a blank code becomes null
                        // through trimToNull; without a coupon the code is null and its value is
                        // 0.
                        val promoCode = booking.charges?.firstOrNull { it.isCoupon() }?.run { StringUtils.trimToNull(this.code) }
                        val promoCodeValue = booking.charges?.firstOrNull { it.isCoupon() }?.price ?: 0

                        // The two maps are merged with plus into a new map; amount is price
                        // divided by 100.0, so a price of 4500 is sent as 45.0.
                        @Suppress("DEPRECATION")
                        Leanplum.track(
                            "voucher_claimed",
                            hashMapOf(
                                "booking_id" to booking.id,
                                "booking_type" to bookingType,
                                "duration" to daysOfRental,
                                "anticipation" to anticipation,
                                "option_baby_seat" to babySeat,
                                "option_snow_chain" to snowChain,
                                "option_additional_driver" to driver,
                                "total_km" to booking.totalKm,
                                "car_model" to booking.carModel,
                                "insurance" to (hasInsurance?.insuranceType ?: ""),
                                "insurance_option_tyre" to if (hasTiresInsurance != null) 1 else 0,
                                "station_type" to bookingLocation.tertiaryInfo,
                                "station_name" to bookingLocation.secondaryInfo,
                                "agglomeration" to agglomeration?.slug,
                                "country" to agglomeration?.country,
                                "start_date" to booking.startDate.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                                "end_date" to booking.endDate.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                                "promo_code" to promoCode,
                                "promo_code_value" to promoCodeValue,
                            ) + hashMapOf(
                                "amount" to price / 100.0,
                                "currency" to currency,
                            ),
                        )

                        // A second tracking call that carries only the booking id as the order id.
                        AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "voucher_claimed", mapOf("af_order_id" to booking.id))
                    }
                }
            }
            with(dataProvider as CalleVanCardDef.IDataProvider) {
                // A confirmed booking opens the booking-detail modal; the only other state that
                // reaches this point, Options, posts an event on the bus to open OptionsFragment
                // without a delay.
                if (nextStep is VoucherManager.VoucherFlowState.ConfirmedBooking) {
                    prepareBookingDetailNavigation()
                    BookingDetailNavigation.showConfirmedBookingModal(activity, nextStep.booking)
                } else {
                    rxBus.subject.onNext(
                        MakeBookingContainerEvent(
                            fragmentClassName = OptionsFragment::class.java.name,
                            arguments = OptionsFragment.createVoucherArguments(),
                            hasDelayBeforeChangingFragment = false,
                        ),
                    )
                }
            }
        } else if (nextStep is VoucherManager.VoucherFlowState.Error) {
            // A missing throwable is replaced by an IllegalStateException so handleError always
            // receives an exception.
            handleError(nextStep.throwable ?: IllegalStateException("Voucher flow failed"))
        } else {
            val fragmentToPresent: TermsAndConditionsFragment? =
                when (nextStep) {
                    // Handled before this when
                    is VoucherManager.VoucherFlowState.ConfirmedBooking,
                    VoucherManager.VoucherFlowState.Options,
                    is VoucherManager.VoucherFlowState.Error,
                    -> {
                        null
                    }

                    // These steps are not expected after a card has been submitted; they are
                    // logged and nothing is shown.
                    VoucherManager.VoucherFlowState.MissingBusinessCard,
                    VoucherManager.VoucherFlowState.BusinessProfileCreation,
                    VoucherManager.VoucherFlowState.ProfileSelection,
                    VoucherManager.VoucherFlowState.PaymentSelection,
                    is VoucherManager.VoucherFlowState.Airport,
                    VoucherManager.VoucherFlowState.VoucherConfirmation,
                    VoucherManager.VoucherFlowState.AddVoucher,
                    -> {
                        VLog.error("Impossible state $nextStep")
                        null
                    }

                    is VoucherManager.VoucherFlowState.TermsAndConditions -> {
                        with(dataProvider as CalleVanCardDef.IDataProvider) {
                            val context = this@CalleVanCardPresenter.context
                            val rentalTerms = TermsAndConditionsFragment.newInstance(
                                context.getString(
                                    if (userManager.user?.rentalTermVersion == 0) {
                                        R.string.terms_title
                                    } else {
                                        R.string.terms_update_title
                                    },
                                ),
                                needValidation = true,
                                launchConfirmation = true,
                            )
                            rentalTerms
                        }
                    }

                    VoucherManager.VoucherFlowState.Burn -> {
                        // Replays whichever card was stored; with State.Empty nothing is sent.
                        when (val t = paymentState) {
                            is State.NewCreditCard -> submitNewCreditCard(t.creditCard, t.cardName)
                            is State.KnownCreditCard -> submitKnownCreditCard(t.creditCard)
                            else -> {}
                        }
                        null
                    }
                }
            // Only the TermsAndConditions branch yields a fragment. Every other branch returns
            // null and nothing is added. It is laid over this screen, which keeps the card to replay.
            fragmentToPresent?.also { showFragment(it, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY) }
        }
    }

    /**
     * Payment went through: the button is disabled again while the provider refreshes bookings and
     * continues.
     */
    override fun onPaymentComplete() {
        updateBottomBar(true)

        with(dataProvider as CalleVanCardDef.IDataProvider) {
            updateBookingsAndContinue()
        }
    }

    /**
     * A cancelled payment leaves the screen as it is.
     */
    override fun onPaymentCancelled() {}

    override fun onPaymentError(e: Exception) {
        // Passing true also reloads the saved-card list after the base error handling.
        handleError(e, true)
    }

    override fun onPaymentErrorWithMessage(e: java.lang.Exception, reason: String) {
        // The base class handles the message first, then the card list is reloaded.
        super.onPaymentErrorWithMessage(e, reason)
        with(dataProvider as CalleVanCardDef.IDataProvider) {
            with(view) {
                showCards(ArrayList(getCreditCards()))
            }
        }
    }

    /**
     * show = true disables the create button and show = false enables it, but only while the
     * new-card form is visible; the navigation visibility follows show directly.
     */
    override fun updateBottomBar(show: Boolean) {
        setNavigationVisible(show)
        ((view) as CalleVanCardViewProxy).let {
            if (it.binding.newCreditCardView.isVisible) {
                it.binding.createFirstCard.isEnabled = show.not()
            }
        }
    }

    /**
     * Re-enables the create button, hands the error to the base handler and, when asked, puts the
     * card list back on screen.
     */
    fun handleError(e: Throwable, leaveLoadingScreen: Boolean) {
        updateBottomBar(false)
        super<Base3DSPaymentPresenter>.handleError(e)

        if (leaveLoadingScreen) {
            with(dataProvider as CalleVanCardDef.IDataProvider) {
                with(view as CalleVanCardDef.IView) {
                    showCards(ArrayList(getCreditCards()))
                }
            }
        }
    }

    fun submitKnownCreditCard(creditCard: com.briraren.app.core.model.server.CreditCard) {
        // Recorded before resolving the next step so the Burn branch of handleVoucherFlowState can
        // resubmit this card once the terms are accepted.
        paymentState = State.KnownCreditCard(creditCard)
        VLog.d(creditCard.toString())

        updateBottomBar(true)

        with(dataProvider as CalleVanCardDef.IDataProvider) {
            // The next step is worked out from PaymentSelection. If the terms must be accepted
            // first, the dialog is shown and the burn waits; any other step burns the voucher
            // right away with the card's id.
            when (val step = getVoucherManager().resolveNextStep(VoucherManager.VoucherFlowState.PaymentSelection)) {
                is VoucherManager.VoucherFlowState.TermsAndConditions -> {
                    this@CalleVanCardPresenter.handleVoucherFlowState(step)
                }
                else -> {
                    val paymentState = VoucherPaymentState.SelectedCard(creditCard.id)
                    this.paymentState = paymentState
                    burnVoucher(paymentState)
                }
            }
        }
    }
}
