/*
 * Connects the app's payment flows to Stripe and Google Pay. It saves cards by confirming a setup
 * intent, turns Google Pay payment data into a Stripe payment method, opens the Google Pay sheet,
 * and confirms payment intents that may need 3-D Secure. The constructor sets up Stripe's
 * process-wide configuration and a GooglePayHelper whose tokenization parameters name Stripe as
 * the gateway. The card and 3DS flows wait until the caller invokes the confirm3ds lambda given to
 * askUserFor3DS, then confirm through a launcher that is kept in activeLaunchers under its client
 * secret until its result arrives. 3DS outcomes are reported to the Threedsecure callback URL,
 * when one is set, before the caller's handlers run.
 */
package com.briraren.app.core.manager

import android.content.Context

import com.google.android.gms.wallet.AutoResolveHelper
import com.briraren.app.core.model.CardBrand
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.core.model.server.UserPaymentInfo
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.GooglePayHelper
import com.briraren.app.core.util.GooglePayPaymentRequest
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.core.exception.StripeException
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncher
import com.stripe.stripe_proxy.ProxyPaymentResult
import com.stripe.stripe_proxy.a

import helpers.ComposerHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Request

import org.json.JSONObject

/**
 * Android implementation of PaymentProviderManager
 */
internal class StripePaymentManager(
    context: Context,
    private val paymentProviderKey: String,
    private val stripeAccountId: String?,
    environmentTest: Boolean,
) : PaymentProviderManager() {

    /**
     * Holds launchers that are waiting for a result, keyed by the setup or payment intent client
     * secret. An entry is stored right after confirm and removed when that flow's result is
     * handled.
     */
    private val activeLaunchers = mutableMapOf<String, StripePaymentLauncher>()
    private val googlePayHelper: GooglePayHelper

    init {
        // Google Pay gets the publishable key, with the connected account appended after a slash
        // when one is set. Key "pk" and account "acct" give "pk/acct"; a null account gives just
        // "pk".
        val stripeId = stripeAccountId?.let { "$paymentProviderKey/$stripeAccountId" } ?: paymentProviderKey
        googlePayHelper =
            GooglePayHelper(
                context = context,
                isTestEnvironment = environmentTest,
                googlePayMerchantName = context.getString(R.string.globalApp_name),
                extraTokenizationParameters = mapOf(
                    "gateway" to "stripe",
                    "stripe:version" to Stripe.VERSION,
                    "stripe:publishableKey" to stripeId
                )
            )
        // Init Stripe
        if (paymentProviderKey.isBlank()) {
            // A blank key is only reported, and setup still goes on with it.
            ComposerHelper.reportError("Stripe key is blank!")
        }
        // Applies the app's 3DS2 UI customization to Stripe's challenge screens globally, before
        // any launcher is created.
        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(
                    PaymentAuthConfig.Stripe3ds2Config.Builder()
                        .setUiCustomization(StripePaymentCustomization(context).uiCustomization)
                        .build()
                )
                .build()
        )
        // Registers the publishable key with Stripe's process-wide configuration; the Stripe
        // client and launcher calls below also pass the key explicitly.
        PaymentConfiguration.init(
            context,
            paymentProviderKey,
        )
    }

    /**
     * Saves a card by confirming the user's setup intent with the raw card details. On success it
     * returns the referenceId from userPaymentInfo, not a value from Stripe.
     */
    override fun addCreditCardWithValidation(
        paymentContext: PaymentContext,
        creditCard: CreditCard,
        userPaymentInfo: UserPaymentInfo,
        askUserFor3DS: (threeDSecureUrl: String?, confirm3ds: () -> Unit) -> Unit,
        onCardValidationSuccess: (userAddReferenceId: String?) -> Unit,
        onCardValidationError: (Throwable) -> Unit,
    ) {
        // No URL is passed. The card flow starts only when the caller invokes the confirm3ds
        // lambda, and never starts if the caller doesn't.
        askUserFor3DS(
            null,
            {
                val billingDetails = PaymentMethod.BillingDetails.Builder()
                    .setName(creditCard.holderName)
                    .build()
                val paymentMethodCreateParams = PaymentMethodCreateParams.create(
                    PaymentMethodCreateParams.Card.Builder().apply {
                        setNumber(creditCard.number)
                        // Missing or non-numeric expiry parts become null instead of failing here.
                        // For example, "07" gives 7 and "7a" gives null.
                        val month = creditCard.expiryMonth?.toIntOrNull()
                        setExpiryMonth(
                            month
                        )
                        val year = creditCard.expiryYear?.toIntOrNull()
                        setExpiryYear(
                            year
                        )
                        setCvc(creditCard.cvc)
                        // Only Visa and MasterCard set a preferred network, using the brand's
                        // code. Any other brand, or null, leaves networks unset.
                        creditCard.brand
                            .let { cardBrand -> if (cardBrand == CardBrand.Visa || cardBrand == CardBrand.MasterCard) cardBrand else null }
                            ?.let { knowCardBrand ->
                                setNetworks(
                                    PaymentMethodCreateParams.Card.Networks(
                                        knowCardBrand.code,
                                    )
                                )
                            }

                    }.build(),
                    billingDetails,
                )

                // The setup intent client secret authorizes the confirmation and is also the
                // launcher's key in activeLaunchers.
                ConfirmSetupIntentParams.create(
                    paymentMethodCreateParams,
                    userPaymentInfo.clientSecret,
                ).also { confirmSetupIntentParams ->
                    val setupIntentClientSecret: String = userPaymentInfo.clientSecret
                    // The result lambda first removes the launcher from the map, then sends each
                    // of the three outcomes to exactly one caller callback.
                    val launcher = paymentContext.activity.a(
                        paymentProviderKey,
                        null,
                        "creditCardValidation",
                    ) { result ->
                        activeLaunchers.remove(setupIntentClientSecret)
                        when (result) {
                            // A cancellation goes to the error callback as a generic exception.
                            ProxyPaymentResult.Canceled -> {
                                onCardValidationError(
                                    Exception("Card validation Cancelled")
                                )
                            }

                            is ProxyPaymentResult.Completed -> {
                                onCardValidationSuccess(userPaymentInfo.referenceId)
                            }

                            is ProxyPaymentResult.Failed -> {
                                onCardValidationError(
                                    result.a
                                )
                            }
                        }
                    }
                    // confirm starts the flow, and the launcher is stored under its client secret
                    // right after.
                    launcher.confirm(confirmSetupIntentParams)
                    activeLaunchers[setupIntentClientSecret] = launcher
                }
            }
        )
    }

    /**
     * Converts Google Pay payment data JSON into a Stripe payment method and returns that method's
     * id to the caller.
     */
    override fun addGooglePayToken(
        paymentContext: PaymentContext,
        tokenCreationData: GooglePayTokenCreation,
        onAddSuccess: (userAddReferenceId: String) -> Unit,
        onAddError: (Throwable) -> Unit,
    ) {
        // Builds a new Stripe client on each call, scoped to the manager's connected account if
        // there is one.
        val stripe =
            Stripe(paymentContext.activity.applicationContext, paymentProviderKey, stripeAccountId)

        // JSONObject throws right away if paymentData is not valid JSON, so that failure reaches
        // the caller as an exception, not through onAddError.
        val params = JSONObject(tokenCreationData.paymentData).let(PaymentMethodCreateParams.Companion::createFromGooglePay)

        // The manager's account id takes priority; the payment method's accountId is used only
        // when the constructor got none.
        stripe.createPaymentMethod(
            params,
            stripeAccountId = stripeAccountId ?: tokenCreationData.paymentMethod?.accountId,
            callback = object : ApiResultCallback<PaymentMethod> {
                override fun onError(e: StripeException) {
                    // Stripe failures are recorded to Crashlytics before the caller's error
                    // callback runs.
                    CrashlyticsUtil.recordException(e)
                    onAddError(e)
                }

                override fun onSuccess(result: PaymentMethod) {
                    onAddSuccess(result.id ?: "")
                }
            }
        )
    }

    /**
     * Opens the Google Pay sheet for the request. The result is not returned here; it goes to the
     * activity's onActivityResult under request code 342.
     */
    override fun loadPaymentData(
        paymentContext: PaymentContext,
        paymentRequest: GooglePayPaymentRequest
    ) {
        AutoResolveHelper.resolveTask(
            googlePayHelper.loadPaymentData(paymentRequest),
            paymentContext.activity,
            342,
        )
    }

    /**
     * Delegates to the helper configured in init.
     */
    override suspend fun fetchGooglePayConfig() = googlePayHelper.fetchConfig()


    /**
     * Confirms an existing payment intent, running any 3DS challenge. It then reports the outcome
     * to the server callback URL before notifying the caller.
     */
    override fun launch3DSPayment(
        paymentContext: PaymentContext,
        threedsecure: Threedsecure,
        askUserFor3DS: (threeDSecureUrl: String?, confirm3ds: () -> Unit) -> Unit,
        onPaymentSuccess: (invoiceId: String?) -> Unit,
        onPaymentError: (Throwable, invoiceId: String?) -> Unit,
        onPaymentCallbackError: (Throwable) -> Unit,
    ) {
        askUserFor3DS(
            null,
            {
                // The payment intent client secret authorizes the confirmation and is also the
                // launcher's key in activeLaunchers.
                val resolveApiKey: String = threedsecure.clientSecret
                ConfirmPaymentIntentParams(
                    clientSecret = resolveApiKey,
                ).also { confirmPaymentIntentParams ->
                    val launcher = paymentContext.activity.a(
                        paymentProviderKey,
                        (stripeAccountId
                            ?: threedsecure.accountId),
                        "paymentValidation"
                    ) { result ->
                        MainScope().launch {
                            // Each result is handled in a new main-thread coroutine because
                            // paymentCallBack suspends for the HTTP call. Any exception thrown out
                            // of handle3DSResult goes to handle3DSError, which reports it as a
                            // failed 3DS.
                            try {
                                handle3DSResult(
                                    result = result,
                                    clientSecret = resolveApiKey,
                                    paymentContext = paymentContext,
                                    threedsecure = threedsecure,
                                    onPaymentSuccess = onPaymentSuccess,
                                    onPaymentError = onPaymentError,
                                    onPaymentCallbackError = onPaymentCallbackError,
                                )
                            } catch (e: Exception) {
                                handle3DSError(
                                    error = e,
                                    clientSecret = resolveApiKey,
                                    paymentContext = paymentContext,
                                    threedsecure = threedsecure,
                                    onPaymentSuccess = onPaymentSuccess,
                                    onPaymentError = onPaymentError,
                                    onPaymentCallbackError = onPaymentCallbackError,
                                )
                            }
                        }
                    }
                    // Unlike the card flow, this launcher is also given an account id: the
                    // manager's, or else the one on threedsecure.
                    launcher.confirm(
                        confirmPaymentIntentParams
                    )
                    activeLaunchers[resolveApiKey] = launcher
                }
            }
        )
    }


    private suspend fun handle3DSResult(
        result: ProxyPaymentResult,
        clientSecret: String,
        paymentContext: PaymentContext,
        threedsecure: Threedsecure,
        onPaymentSuccess: (invoiceId: String?) -> Unit,
        onPaymentError: (Throwable, invoiceId: String?) -> Unit,
        onPaymentCallbackError: (Throwable) -> Unit
    ) {
        // The launcher is removed first, so the map is cleared even if the work below throws.
        activeLaunchers.remove(clientSecret)
        // All three outcomes go through paymentCallBack and differ only in the error argument.
        // That argument decides the status suffix on the URL and which caller callback fires.
        when (result) {
            ProxyPaymentResult.Canceled -> {
                // A cancellation counts as a failure, so the callback URL receives status=failed.
                threedsecure.paymentCallBack(
                    error = Exception("Card validation Cancelled"),
                    paymentContext = paymentContext,
                    onPaymentSuccess = onPaymentSuccess,
                    onPaymentError = onPaymentError,
                    onPaymentCallbackError = onPaymentCallbackError,
                )
            }

            is ProxyPaymentResult.Failed -> {
                threedsecure.paymentCallBack(
                    error = result.a,
                    paymentContext = paymentContext,
                    onPaymentSuccess = onPaymentSuccess,
                    onPaymentError = onPaymentError,
                    onPaymentCallbackError = onPaymentCallbackError,
                )
            }

            is ProxyPaymentResult.Completed -> {
                // A null error means the callback URL is called unchanged, and onPaymentSuccess
                // runs if the reply is 2xx.
                threedsecure.paymentCallBack(
                    error = null,
                    paymentContext = paymentContext,
                    onPaymentSuccess = onPaymentSuccess,
                    onPaymentError = onPaymentError,
                    onPaymentCallbackError = onPaymentCallbackError,
                )
            }
        }
    }

    /**
     * Runs when handle3DSResult throws. It clears the launcher and reports the thrown exception as
     * the 3DS error.
     */
    private suspend fun handle3DSError(
        error: Exception,
        clientSecret: String,
        paymentContext: PaymentContext,
        threedsecure: Threedsecure,
        onPaymentSuccess: (invoiceId: String?) -> Unit,
        onPaymentError: (Throwable, invoiceId: String?) -> Unit,
        onPaymentCallbackError: (Throwable) -> Unit
    ) {
        // Removing a key that handle3DSResult already removed does nothing.
        activeLaunchers.remove(clientSecret)
        threedsecure.paymentCallBack(
            error = error,
            paymentContext = paymentContext,
            onPaymentSuccess = onPaymentSuccess,
            onPaymentError = onPaymentError,
            onPaymentCallbackError = onPaymentCallbackError,
        )
    }

    // Notifies the 3DS callback URL on the main thread, then reports the outcome
    private suspend fun Threedsecure.paymentCallBack(
        error: Throwable?,
        paymentContext: PaymentContext,
        onPaymentSuccess: (invoiceId: String?) -> Unit,
        onPaymentError: (Throwable, invoiceId: String?) -> Unit,
        onPaymentCallbackError: (Throwable) -> Unit,
    ): Unit = withContext(Dispatchers.Main) {
        // The log records only whether an error exists, not what it contains.
        CrashlyticsUtil.log("Calling callback for invoiceId=$invoiceId & withError=${error != null}")
        // A failed outcome is marked by appending a status parameter: "cb?id=9" becomes
        // "cb?id=9&status=failed". A success uses the URL as is.
        val callbackUrlStr = when {
            callbackUrl == null -> null
            error != null -> "$callbackUrl&status=failed"
            else -> callbackUrl
        }

        // With no callback URL, no request is sent. The payment error callback runs with a null
        // invoice id, whatever the 3DS outcome was.
        if (callbackUrlStr == null) {
            Exception("No callback URL found for 3DS").let {
                CrashlyticsUtil.recordException(it)
                onPaymentError(it, null)
            }
            return@withContext
        }

        // Reuses httpClient when it is set; otherwise builds one from the payment context.
        val client = httpClient
            ?: buildHttpClient(paymentContext)


        val request = Request.Builder()
            .url(callbackUrlStr)
            .build()
        try {
            // The blocking execute runs on the IO dispatcher, and the callbacks below resume on
            // the main dispatcher.
            val response = withContext(Dispatchers.IO) {
                client.newCall(request).execute()
            }

            // A successful callback response does not mean the payment succeeded. The 3DS error
            // decides which callback runs, and the invoice id is passed along with the error.
            if (response.isSuccessful) {
                if (error != null) {
                    CrashlyticsUtil.log("3DS Capture failure")
                    onPaymentError(error, invoiceId)
                } else {
                    CrashlyticsUtil.log("3DS Capture success")
                    onPaymentSuccess(null)
                }
            } else {
                // A non-2xx reply goes to onPaymentCallbackError whatever the 3DS outcome was, and
                // the 3DS error itself is not passed on here.
                Exception("Callback failed").let { e ->
                    CrashlyticsUtil.recordException(e)
                    onPaymentCallbackError(e)
                }
            }
        } catch (e: Exception) {
            // Any exception inside the try, whether from the HTTP call or from the caller's
            // callbacks, is recorded and reported as a callback error.
            CrashlyticsUtil.recordException(e)
            onPaymentCallbackError(e)
        }
    }
}
