/*
 * Runs the voucher payment step: it either authorizes and saves a new card through the 3DS payment
 * provider or reuses a chosen card, then burns the voucher against it, refreshes the user's
 * bookings and passes the next flow step to the presenter. The calls chain as createCard, then
 * burnVoucher, then updateBookingsAndContinue, and each launches its network work on the
 * presenter's coroutine scope on the main dispatcher. paymentState is shared between them: it
 * becomes CardCreatedOnBack once the card is saved, and it becomes SelectedCard when a burn with
 * that new card fails, so a later attempt burns with the saved card id instead of authorizing
 * again. Managers come lazily from the Koin user and environment scopes on first use.
 */
package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.AddCreditCardRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.VoucherService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class CalleVanCardDataProvider : Base3DSPaymentDataProvider<CalleVanCardPresenter>(),
    CalleVanCardDef.IDataProvider {

    /**
     * Set only in updateBookingsAndContinue, when the step after the burn is ConfirmedBooking; it
     * stays null otherwise.
     */
    override var booking: Booking? = null

    /**
     * A plain property getter would compile to getVoucherManager(), the same JVM signature as the
     * overriding function below, so the getter is given another JVM name.
     */
    @get:JvmName("voucherManagerLazy")
    private val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    private val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    override val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    /**
     * createCard branches on this value: Initial means a card must still be authorized and saved,
     * and a ValidCard means the burn can go ahead with its cardId.
     */
    override var paymentState: VoucherPaymentState = VoucherPaymentState.Initial

    @Suppress("TooGenericExceptionCaught")
    override fun createCard(creditCard: CreditCard, creditCardName: String) {
        // Check if we need to handle TOS signing
        val nextState = voucherManager.resolveNextStep(VoucherManager.VoucherFlowState.PaymentSelection)
        // If the voucher flow needs the terms step first, the presenter handles it and nothing
        // about the card or paymentState changes.
        when (nextState) {
            is VoucherManager.VoucherFlowState.TermsAndConditions -> {
                presenter.handleVoucherFlowState(nextState)
                return
            }

            else -> {
                // Continue with payment
            }
        }

        val state = paymentState
        // This when has no else branch, so a state that is neither Initial nor a ValidCard does
        // nothing here.
        when {
            state == VoucherPaymentState.Initial -> {
                // Need to create a new card
                paymentProviderManager.authorizeCard(
                    presenter.createPaymentContext(),
                    creditCardService,
                    creditCard,
                    presenter::askUserFor3DS,
                    userManager.user?.id ?: "",
                    { token ->
                        presenter.coroutineScope.launch(Dispatchers.Main) {
                            try {
                                val creditCardResponse =
                                    creditCardService.add(
                                        AddCreditCardRequest(token, creditCardName, false)
                                    )
                                presenter.analyticsManager.trackAddCreditCard(creditCard)
                                presenter.analyticsManager.trackEvent(
                                    AnalyticsEvent(
                                        "Voucher success add payment method",
                                        "voucher_success_add_payment_method"
                                    )
                                )

                                // A null response or a null card ends here, with no state change
                                // and no burn.
                                creditCardResponse?.creditcard?.let {
                                    creditCards.removeCard(it)
                                    val createdCard = VoucherPaymentState.CardCreatedOnBack(it.id)
                                    paymentState = createdCard
                                    burnVoucher(createdCard)
                                }
                            } catch (e: Exception) {
                                // The retry calls createCard again from the top, so the terms
                                // check runs again; paymentState is still Initial unless the card
                                // was already saved.
                                if (isRetryableInitError(e)) {
                                    refreshInitAndRetry(
                                        { createCard(creditCard, creditCardName) },
                                        { presenter.handleError(e, false) }
                                    )
                                } else {
                                    presenter.handleError(e, false)
                                }
                            }
                        }
                    },
                    { error ->
                        presenter.showLoading(false)
                        // A failed authorization hides the loading indicator and shows a banner,
                        // and paymentState stays Initial, so the next attempt authorizes again.
                        presenter.showErrorBanner(presenter.getErrorMessage(error))
                    }
                )
            }

            state is VoucherPaymentState.ValidCard -> {
                // Use existing card
                burnVoucher(state)
            }
        }
    }

    override fun getCreditCards(): List<CreditCard> = creditCards.otherCards

    override fun getVoucherManager(): VoucherManager = voucherManager

    @Suppress("TooGenericExceptionCaught")
    override fun burnVoucher(card: VoucherPaymentState.ValidCard) {
        // The burn request is built from the card id before the coroutine starts.
        val burnRequest = voucherManager.buildBurnRequest(card.cardId)
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // A missing voucher code makes the !! throw a NullPointerException, which the
                // catch below handles like any other burn failure.
                val burnResponse = restServiceProvider.getService(VoucherService::class.java)
                    .burn(voucherManager.voucherWrapper?.voucherInfo?.code!!, burnRequest)
                val burnBooking = burnResponse?.booking
                // No booking of this version needs a car setup step
                voucherManager.booking = burnBooking
                updateBookingsAndContinue()
            } catch (e: Exception) {
                if (isRetryableInitError(e)) {
                    refreshInitAndRetry(
                        { burnVoucher(card) },
                        { exception ->
                            presenter.handleError(exception, card is VoucherPaymentState.CardCreatedOnBack)
                            // When the failed burn used a card saved in this flow, the state
                            // becomes SelectedCard with the same id, so a later createCard burns
                            // with that card and does not create a duplicate.
                            if (card is VoucherPaymentState.CardCreatedOnBack) {
                                paymentState = VoucherPaymentState.SelectedCard(cardId = card.cardId)
                            }
                        }
                    )
                } else {
                    presenter.handleError(e, card is VoucherPaymentState.CardCreatedOnBack)
                    if (card is VoucherPaymentState.CardCreatedOnBack) {
                        paymentState = VoucherPaymentState.SelectedCard(cardId = card.cardId)
                    }
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun updateBookingsAndContinue() {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // Bookings are fetched with noCache = false, and the helper retries when the
                // device is reported as not registered.
                val list = listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    restServiceProvider.getService(BookingService::class.java),
                    noCache = false
                )
                bookings.updateFromList(list.bookings)
                CrashlyticsUtil.log("Refresh after burn success")
            } catch (e: Exception) {
                CrashlyticsUtil.logException(e)
            }
            // The next step is resolved after the refresh, whether or not the refresh succeeded.
            val nextState = voucherManager.resolveNextStep(VoucherManager.VoucherFlowState.Burn)
            // On a confirmed booking, the booking is stored and isProcessing is cleared before the
            // presenter is given the state.
            if (nextState is VoucherManager.VoucherFlowState.ConfirmedBooking) {
                booking = nextState.booking
                voucherManager.isProcessing = false
            }
            presenter.handleVoucherFlowState(nextState)
        }
    }
}
