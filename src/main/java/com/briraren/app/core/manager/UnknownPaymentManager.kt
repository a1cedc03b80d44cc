/*
 * Stands in as the payment provider when a lookup by name finds none, so every operation fails
 * without contacting a service. Construction logs the lookup error once. Each later call logs a
 * new exception whose cause is that same lookup error, so reports show which operation was tried.
 * Callers get the failure through their error callback with the user-facing no-provider exception,
 * or through an empty or false-valued result; no success callback is ever invoked.
 */
package com.briraren.app.core.manager

import android.app.Dialog
import android.content.Context
import com.processout.processout_sdk.POWebViews.ProcessOutWebView
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.GooglePayInitResult
import com.briraren.app.core.util.GooglePayPaymentRequest
import com.virtuo.customer.R

class UnknownPaymentManager(context: Context, name: String) : PaymentProviderManager() {
    /**
     * Common exception for no service provider available.
     */
    private val noProviderException = Exception(context.getString(R.string.payment_no_service_provider_available))
    /**
     * Common exception for a service provider lookup error.
     */
    private val providerLookupException = Exception("No payment provider found for name $name!")

    /**
     * Object initialization; it simply reports the service lookup error that occurred.
     */
    init {
        CrashlyticsUtil.logException(this.providerLookupException)
    }

    override suspend fun fetchPaymentToken(): GooglePayInitResult {
        CrashlyticsUtil.logException(Exception("Unable to init google pay", this.providerLookupException))

        // Returns an init result with both arguments false instead of throwing.
        return GooglePayInitResult(false, false)
    }

    /**
     * Only logs; this method has no callback parameter, so the caller receives no signal of the
     * failure.
     */
    override fun startGooglePay(paymentContext: PaymentContext, paymentRequest: GooglePayPaymentRequest) {
        CrashlyticsUtil.logException(Exception("Unable to pay with google pay", this.providerLookupException))
    }

    override fun addCreditCard(creditCard: CreditCard, onAddSuccess: (String) -> Unit, onAddError: (Exception) -> Unit) {
        CrashlyticsUtil.logException(Exception("Unable to add credit card", this.providerLookupException))
        // The caller receives the localized resource message, resolved once at construction, not
        // the lookup text that carries the provider name.
        onAddError(this.noProviderException)
    }

    override fun fetchClientToken(paymentDataFromGooglePay: String, onAddSuccess: (String) -> Unit, onAddError: (Exception) -> Unit) {
        CrashlyticsUtil.logException(Exception("Unable to add google pay token", this.providerLookupException))
        onAddError(this.noProviderException)
    }

    override suspend fun fetchPaymentSession(): List<AlternativePaymentMethod> {
        CrashlyticsUtil.logException(Exception("Unable to retrieve APM list", this.providerLookupException))
        // Apart from the log, an empty list is the only failure signal here.
        return emptyList()
    }

    override fun startAlternativePayment(paymentContext: PaymentContext, creditCardService: CreditCardService, userId: String, apm: AlternativePaymentMethod, onAPMSuccess: (String) -> Unit, onAPMError: (Exception) -> Unit) {
        CrashlyticsUtil.logException(Exception("Unable to create APM token", this.providerLookupException))
        onAPMError(this.noProviderException)
    }

    override fun authorizeCard(paymentContext: PaymentContext, creditCardService: CreditCardService, creditCard: CreditCard, askUserFor3DS: (ProcessOutWebView?, () -> Unit) -> Dialog?, userId: String, onCardValidationSuccess: (String) -> Unit, onCardValidationError: (Exception) -> Unit) {
        // Logs the same message as addCreditCard, so the two are told apart only by stack trace.
        CrashlyticsUtil.logException(Exception("Unable to add credit card", this.providerLookupException))
        onCardValidationError(this.noProviderException)
    }

    override fun handleThreeDSecure(paymentContext: PaymentContext, threedsecure: Threedsecure, askUserFor3DS: (ProcessOutWebView?, () -> Unit) -> Dialog?, onPaymentSuccess: (String) -> Unit, onPaymentError: (Exception, String?) -> Unit, onPaymentCallbackError: (Exception) -> Unit) {
        CrashlyticsUtil.logException(Exception("Unable to launch 3ds flow", this.providerLookupException))
        // Passes null as the second argument, and onPaymentCallbackError is never used.
        onPaymentError(this.noProviderException, null)
    }
}
