/*
 * Adds alternative payment flows, ProcessOut APM tokens and Google Pay, to a 3DS payment data
 * provider. Once the presenter is ready, a coroutine in the presenter's payment context fetches
 * the Google Pay state, logs analytics and may preselect Google Pay as the mean of payment. Both
 * flows end by adding a card through creditCardService and passing it to the subclass's
 * onCreditCardAdded. Any failure is routed to presenter.onAPMError. The casts assume the presenter
 * is both a Base3DSValidationPresenter and a ConfirmBookingPresenter.
 */
package com.briraren.presentation.provider

import android.content.Intent
import androidx.core.os.bundleOf
import com.google.android.gms.wallet.PaymentData
import com.briraren.app.core.manager.AlternativePaymentMethod
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.AddCreditCardRequest
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.GooglePayInitResult
import com.briraren.app.ui.presentation.presenter.Base3DSValidationPresenter
import com.briraren.app.ui.presentation.presenter.IAlternativePaymentPresenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingDataProvider
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmationMeanOfPayment
import com.briraren.presentation.definition.Base
import com.processout.processout_sdk.APMTokenReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

abstract class BaseAlternativePaymentDataProvider<P> : Base3DSPaymentDataProvider<P>(), AlternativePaymentDataProvider
        where P : IAlternativePaymentPresenter, P : Base.IPresenter {

    // Resolved from the Koin "environmentScope" on first use, which happens only in
    // continueWithGooglePayToken. The initialization flow logs through the presenter's own
    // analyticsManager instead.
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    // Assigned only inside the coroutine started in onPresenterFullyInitialized, so reading it
    // earlier throws; the isInitialized checks below guard against that.
    lateinit var googlePayInitResult: GooglePayInitResult

    // Works only for presenters implementing IAlternativePaymentPresenter; other presenters leave
    // googlePayInitResult unset.
    override fun onPresenterFullyInitialized(presenter: Base.IPresenter) {
        if (presenter is IAlternativePaymentPresenter) {
            (presenter as Base3DSValidationPresenter<*, *>).createPaymentContext().lifecycleScope.launch {
                // Suspends until the Google Pay state is known; everything after this line runs
                // with that result.
                googlePayInitResult = paymentProviderManager.fetchPaymentToken()

                // on récupère le data provider via le presenter
                val dataProvider = (presenter as ConfirmBookingPresenter).dataProvider as ConfirmBookingDataProvider
                // Analytics and preselection happen only when the data provider reports an active
                // payment method.
                if (dataProvider.hasActivePaymentMethod()) {
                    VLog.d("Google Pay ready for pending booking")
                    presenter.analyticsManager.trackEvent(
                        AnalyticsEvent(
                            eventName = "pending_booking_google_pay_ready",
                            firebaseExtra = bundleOf(
                                "booking_id" to dataProvider.booking.bookingId,
                                "registered_gpay_card" to (this@BaseAlternativePaymentDataProvider::googlePayInitResult.isInitialized &&
                                    dataProvider.googlePayInitResult.hasAlreadyAConfiguredCard),
                                "registered_virtuo_card" to dataProvider.creditCardsManager.value.cards.any { !it.is_business }
                            )
                        )
                    )
                    if (dataProvider.isPaymentRequired()) {
                        // Google Pay is preselected only when payment is required, the
                        // GooglePayActive feature is enabled, Google Pay is available and a card
                        // is already configured. If any check fails, the presenter's mean of
                        // payment is left as it was.
                        if (getKoin().getOrCreateScope("environmentScope", org.koin.core.qualifier.named("Environment")).get<com.briraren.app.core.manager.FeatureManager>().isEnabled(Feature.GooglePayActive) &&
                            dataProvider.hasActivePaymentMethod() &&
                            this@BaseAlternativePaymentDataProvider::googlePayInitResult.isInitialized &&
                            dataProvider.googlePayInitResult.isAvailable
                        ) {
                            if (this@BaseAlternativePaymentDataProvider::googlePayInitResult.isInitialized &&
                                dataProvider.googlePayInitResult.hasAlreadyAConfiguredCard
                            ) {
                                // on défini notre moyen de paiement à google pay si on a une carte de déjà enregistrée
                                presenter.meanOfPayment = ConfirmationMeanOfPayment.APM(OtherPaymentMethod.GooglePay)
                                // Makes the presenter re-render with Google Pay as the newly
                                // chosen mean of payment.
                                presenter.refreshPaymentState()
                            }
                        }
                    }
                }
                // Logged whether or not any of the branches above ran.
                VLog.d("GooglePayInitResult: $googlePayInitResult")
            }
        }
    }

    /**
     * Requests an alternative payment method token; the presenter opens the validation page
     * or handles the error.
     */
    fun getAPMToken(apm: AlternativePaymentMethod, userId: String) {
        // On success the presenter opens the APM validation page; on failure it receives the error
        // through onAPMError.
        paymentProviderManager.startAlternativePayment(
            (presenter as Base3DSValidationPresenter<*, *>).createPaymentContext(),
            creditCardService,
            userId,
            apm,
            presenter::openAPMValidation,
            presenter::onAPMError
        )
    }

    /**
     * Creates a credit card from the token returned by ProcessOut
     * @see BaseAlternativePaymentDataProvider#getAPMToken
     */
    fun createAPMCardAndConfirm(apmTokenReturns: APMTokenReturn) {
        (presenter as Base3DSValidationPresenter<*, *>).createPaymentContext().lifecycleScope.launch(Dispatchers.Main) {
            // Call after the presenter has obtained a token via getAPMToken.
            try {
                val creditCard = creditCardService.add(
                    AddCreditCardRequest(
                        apmTokenReturns.tokenId, idempotencyKey = apmTokenReturns.token
                    )
                )
                // A missing response or a response without a card becomes an
                // IllegalStateException. It is then caught and reported through onAPMError,
                // exactly like a failed request.
                onCreditCardAdded(creditCard?.creditcard ?: throw IllegalStateException("No card in the answer"))
            } catch (exception: Exception) {
                presenter.onAPMError(exception)
            }
        }
    }

    // Called on the main dispatcher with the card created by either the APM flow or the Google Pay
    // flow.
    abstract fun onCreditCardAdded(creditCard: CreditCard)

    fun continueWithGooglePayToken(data: Intent) {
        // When the intent carries no PaymentData, the method returns without notifying the
        // presenter or Crashlytics.
        val paymentData = PaymentData.getFromIntent(data) ?: return
        val paymentInfo: String = paymentData.toJson()

        // Blank payment JSON is both logged to Crashlytics and reported to the presenter, and no
        // token is fetched.
        if (paymentInfo.isBlank()) {
            val exception = Exception("payment data json is null or blank")
            CrashlyticsUtil.logException(exception)
            presenter.onAPMError(exception)
            return
        }
        (presenter as ConfirmBookingPresenter).updateBottomBar(true)
        analyticsManager.logAddGooglePay()
        (presenter as ConfirmBookingPresenter).updateBottomBar(true)

        // Exchanges the Google Pay JSON for a token. Success adds the card on the main dispatcher,
        // and any exception in that step goes to onAPMError.
        paymentProviderManager.fetchClientToken(
            paymentInfo, { token ->
                // on success: convert token to credit card
                (presenter as Base3DSValidationPresenter<*, *>).createPaymentContext().lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        val addCreditCardRequest = AddCreditCardRequest(token, idempotencyKey = "")
                        val creditCard = creditCardService.add(addCreditCardRequest)
                        onCreditCardAdded(creditCard?.creditcard ?: throw IllegalStateException("No card in the answer"))
                    } catch (exception: Exception) {
                        presenter.onAPMError(exception)
                    }
                }

            },
            // on error: notify end customer
            presenter::onAPMError
        )
    }
}
