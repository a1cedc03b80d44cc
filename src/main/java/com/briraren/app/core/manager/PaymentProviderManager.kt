package com.briraren.app.core.manager

import android.content.Context
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.util.GooglePayPaymentRequest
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

                else -> UnknownPaymentManager(context, paymentProvider.provider)
            }
        }
    }

    /**
     * Shared with subclasses; null until a subclass assigns a client.
     */
    protected var httpClient: OkHttpClient? = null

    /**
     * Starts false; only subclasses can change it.
     */
    protected var initialized = false

    abstract fun fetchClientToken(
        amount: String,
        onSuccess: CreditCardsSuccessCallback,
        onError: CreditCardsErrorCallback
    )

    /**
     * Result is nullable, so callers must handle a missing token.
     */
    abstract suspend fun fetchPaymentToken(): String?

    abstract suspend fun fetchPaymentSession(): String?

    abstract fun addCreditCard(
        creditCard: CreditCard,
        onSuccess: BookingSuccessCallback,
        onError: CreditCardsErrorCallback
    )

    abstract fun startAlternativePayment(
        context: PaymentContext,
        apiService: CreditCardService,
        provider: String,
        method: AlternativePaymentMethod,
        onSuccess: BookingSuccessCallback,
        onError: BookingErrorCallback
    )

    abstract fun startGooglePay(context: PaymentContext, options: GooglePayPaymentRequest)

    abstract fun authorizeCard(
        context: PaymentContext,
        apiService: CreditCardService,
        cardInfos: CreditCard,
        onBeforeAuthorize: (String, String) -> Unit,
        token: String,
        onSuccess: BookingSuccessCallback,
        onError: BookingErrorCallback
    )

    /**
     * 3-D Secure runs in two phases, create then verify, each with a hook before it and its own
     * failure callback.
     */
    abstract fun handleThreeDSecure(
        context: PaymentContext,
        threeDSecureConfig: Threedsecure,

        onBeforeCreate3DS: (String, String) -> Unit,
        onCreate3DSFailed: BookingErrorCallback,

        onBeforeVerify3DS: BookingNonceVerifyCallback,
        onVerify3DSFailed: BookingErrorCallback
    )
}
