package com.briraren.app.core.manager

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.util.GooglePayInitResult
import com.briraren.app.core.util.GooglePayPaymentRequest
import com.processout.processout_sdk.POWebViews.ProcessOutWebView
import okhttp3.OkHttpClient

sealed class PaymentProviderManager {
    companion object {
        /**
         * Only PROCESSOUT gets a real manager, built with the provider key and the sandbox flag;
         * every other type gets UnknownPaymentManager with the provider name.
         */
        fun create(context: Context, paymentProvider: Init.PaymentProvider, isSandbox: Boolean): PaymentProviderManager {
            return when (paymentProvider.type) {
                Init.PaymentProviderType.PROCESSOUT -> ProcessOutPaymentManager(
                    context,
                    paymentProvider.key,
                    isSandbox
                )

                else -> UnknownPaymentManager(context, paymentProvider.provider.orEmpty())
            }
        }
    }

    /**
     * Shared with subclasses; null until a subclass assigns a client.
     */
    protected var httpClient: OkHttpClient? = null

    /** Set by the screens once the provider's challenge is handled. */
    var initialized = false

    /**
     * Result of an activity that the provider started. ProcessOut runs 3-D Secure in a web view
     * dialog and the screens read the Google Pay result, so no provider here has one to read.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /** Turns the Google Pay payment data into a card token of the provider. */
    abstract fun fetchClientToken(
        paymentData: String,
        onSuccess: (token: String) -> Unit,
        onError: (exception: Exception) -> Unit
    )

    /** Whether Google Pay can be used, and with a card already set up. */
    abstract suspend fun fetchPaymentToken(): GooglePayInitResult

    /** The alternative payment methods that the provider offers. */
    abstract suspend fun fetchPaymentSession(): List<AlternativePaymentMethod>

    abstract fun addCreditCard(
        creditCard: CreditCard,
        onSuccess: (token: String) -> Unit,
        onError: (exception: Exception) -> Unit
    )

    /** Starts an alternative payment; onSuccess gets the address of the page that validates it. */
    abstract fun startAlternativePayment(
        context: PaymentContext,
        apiService: CreditCardService,
        userId: String,
        method: AlternativePaymentMethod,
        onSuccess: (url: String) -> Unit,
        onError: (exception: Exception) -> Unit
    )

    abstract fun startGooglePay(context: PaymentContext, options: GooglePayPaymentRequest)

    /** Tokenizes the card and has it validated (3-D Secure when the bank asks for it). */
    abstract fun authorizeCard(
        context: PaymentContext,
        apiService: CreditCardService,
        cardInfos: CreditCard,
        askUserFor3DS: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        userId: String,
        onSuccess: (token: String) -> Unit,
        onError: (exception: Exception) -> Unit
    )

    /** Runs the 3-D Secure challenge of a payment, then calls the server back. */
    abstract fun handleThreeDSecure(
        context: PaymentContext,
        threedsecure: Threedsecure,
        askUserFor3DS: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        onPaymentSuccess: (orderReference: String) -> Unit,
        onPaymentError: (error: Exception, orderReference: String?) -> Unit,
        onPaymentCallbackError: (exception: Exception) -> Unit
    )
}
