/*
 * Connects the app's payment flows to the ProcessOut SDK: it tokenizes cards and Google Pay data,
 * lists alternative payment method gateways, builds Google Pay requests, and drives card
 * validation and card payments through 3DS. Results come back through callbacks, or through
 * coroutines in getCreditCardCreationRequest, which tokenizes the card while fetching the customer
 * id and token from CreditCardService and joins both before makeCardToken runs. Both 3DS flows
 * give ProcessOut a ThreeDSValidationHandler subclass: doFingerprint stores the Transaction that
 * doChallenge later uses, and cleanUp releases the dialog, the transaction and the 3DS2 SDK. For
 * payments, ThreeDSPaymentHandler then calls the server's callback URL with OkHttp and posts the
 * outcome back to the main thread.
 */
package com.briraren.app.core.manager

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity

import com.adyen.threeds2.ChallengeResult
import com.adyen.threeds2.ChallengeStatusHandler
import com.adyen.threeds2.ThreeDS2Service
import com.adyen.threeds2.Transaction
import com.adyen.threeds2.customization.UiCustomization
import com.adyen.threeds2.parameters.ChallengeParameters
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.briraren.app.core.model.UserPaymentInfoRequest
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.UserPaymentInfo
import com.briraren.app.core.model.server.Threedsecure
import com.briraren.app.core.model.server.toProcessOutCard
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.GooglePayHelper
import com.briraren.app.core.util.GooglePayPaymentRequest
import com.virtuo.customer.R
import com.processout.processout_sdk.AuthenticationChallengeData
import com.processout.processout_sdk.Card
import com.processout.processout_sdk.FetchGatewaysConfigurationsCallback
import com.processout.processout_sdk.GatewayConfiguration
import com.processout.processout_sdk.DirectoryServerData
import com.processout.processout_sdk.POWebViews.ProcessOutWebView
import com.processout.processout_sdk.ProcessOut
import com.processout.processout_sdk.ThreeDSHandler
import com.processout.processout_sdk.TokenCallback

import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * One instance serves every flow; paymentProviderKey is both the ProcessOut project key and a
 * GooglePayHelper argument, while isSandbox only reaches GooglePayHelper.
 */
class ProcessOutPaymentManager(
    context: Context,
    paymentProviderKey: String,
    isSandbox: Boolean
) : PaymentProviderManager() {

    val processOut: ProcessOut = ProcessOut(context, paymentProviderKey)
    /**
     * Built once and handed to every validation and payment handler this manager creates, so all
     * 3DS handlers share the same customization object.
     */
    val uiCustomization: UiCustomization =
        AdyenPaymentCustomization(context).uiCustomization
    private val googlePayHelper = GooglePayHelper(
        context,
        context.getString(R.string.app_name),
        isSandbox,
        paymentProviderKey
    )
    /**
     * Cache for fetchPaymentSession: null means nothing fetched yet or the last fetch failed, so
     * the next call fetches again; an empty list is cached like any other result.
     */
    private var additionalPaymentMethods: List<AlternativePaymentMethod>? = null

    init {
        // A blank key is only reported as a non-fatal; construction continues and the ProcessOut
        // client is built with that blank key.
        if (paymentProviderKey.isBlank()) {
            CrashlyticsUtil.recordNonFatal("ProcessOut key is blank!")
        }
    }

    /**
     * Tokenizes the card with ProcessOut and passes the token to onAddSuccess as the card id; no
     * backend call happens here, and SDK errors go straight to onAddError.
     */
    override fun addCreditCard(
        creditCard: CreditCard,
        onAddSuccess: (creditCardId: String) -> Unit,
        onAddError: (exception: Exception) -> Unit
    ) {
        // link the client with the server
        processOut.tokenize(creditCard.toProcessOutCard(), null, object : TokenCallback {
            override fun onSuccess(token: String) {
                onAddSuccess(token)
            }

            override fun onError(error: Exception) {
                onAddError(error)
            }
        })
    }

    override fun fetchClientToken(
        paymentDataFromGooglePay: String,
        onAddSuccess: (String) -> Unit,
        onAddError: (exception: Exception) -> Unit
    ) {
        // We need to unwrap the payment data
        try {
            // The Google Pay payment data JSON is reduced to its token string, which is UTF-8
            // encoded and Base64 encoded with NO_WRAP, so the value has no line breaks, then
            // tokenized as a googlepay Card. Parsing or encoding exceptions reach onAddError
            // through the catch, the same callback SDK errors use.
            val cardToken = GooglePayHelper.getTokenFromPaymentData(
                paymentDataFromGooglePay
            )

            val poToken = Card(
                Card.TokenType.googlepay,
                Base64.encodeToString(cardToken.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                null,
                null
            )
            processOut.tokenize(poToken, null, object : TokenCallback {
                override fun onSuccess(token: String) {
                    onAddSuccess(token)
                }

                override fun onError(error: Exception) {
                    onAddError(error)
                }
            })
        } catch (e: Exception) {
            onAddError(e)
        }
    }

    /**
     * Fetch the alternative payment method gateways from the backend
     */
    private suspend fun getAPMGateways(): List<GatewayConfiguration>? = withContext(Dispatchers.IO) {
        // Bridges the callback API to a suspend call on IO: success resumes with the gateways, or
        // an empty list if the SDK passed null, while failure is logged and resumes with null, so
        // callers can tell a failed fetch from an empty one.
        suspendCancellableCoroutine<List<GatewayConfiguration>?> { cont ->
            processOut.fetchGatewayConfigurations(
                ProcessOut.GatewaysListingFilter.AlternativePaymentMethods,
                object : FetchGatewaysConfigurationsCallback {
                    override fun onSuccess(gateways: ArrayList<GatewayConfiguration>?) {
                        cont.resume(gateways ?: emptyList())
                    }

                    override fun onError(error: Exception) {
                        CrashlyticsUtil.logException(error)
                        cont.resume(null)
                    }
                })
        }
    }

    /**
     * Returns a list of AlternativePaymentMethod (gateways). The list is cached; a failed fetch is
     * retried on the next call.
     */
    override suspend fun fetchPaymentSession(): List<AlternativePaymentMethod> {
        // Example: a first call whose fetch fails caches nothing and returns an empty list; a
        // second call that gets two gateways caches two wrapped methods; a third call returns that
        // cached list without contacting the SDK.
        additionalPaymentMethods?.let { return it }
        // Each wrapper keeps the whole GatewayConfiguration besides its id and name.
        val res = getAPMGateways()?.map { ProcessOutAlternativePaymentMethod(it.id, it.name, it) }
        additionalPaymentMethods = res
        return res ?: emptyList()
    }

    /**
     * Throws IllegalStateException when the service returns null or a response without
     * userPaymentInfo; startAlternativePayment and getCreditCardCreationRequest rely on that throw
     * reaching their error callbacks.
     */
    private suspend fun userPaymentInfo(service: CreditCardService, customerId: String): UserPaymentInfo =
        service.getUserPaymentInfo(UserPaymentInfoRequest(customerId))?.userPaymentInfo
            ?: throw IllegalStateException("No payment info for the user")

    /** Builds the APM token request; onSuccess gets the URL of the page that validates the payment. */
    override fun startAlternativePayment(
        context: PaymentContext,
        apiService: CreditCardService,
        userId: String,
        method: AlternativePaymentMethod,
        onSuccess: (url: String) -> Unit,
        onError: (exception: Exception) -> Unit
    ) {
        context.lifecycleScope.launch(Dispatchers.Main) {
            try {
                val customerInfo = userPaymentInfo(apiService, userId)
                // The cast expects a method returned by this manager's fetchPaymentSession; any
                // other AlternativePaymentMethod throws ClassCastException, which the catch sends
                // to onError. The backend's customer id and token tie the APM token to that
                // customer.
                val uri = processOut.makeAPMToken(
                    (method as ProcessOutAlternativePaymentMethod).serializableGateway.toGatewayConfiguration(),
                    customerInfo.customerId,
                    customerInfo.customerToken,
                    context.context
                )
                onSuccess(uri.toString())
            } catch (err: Exception) {
                onError(err)
            }
        }
    }

    override suspend fun fetchPaymentToken() = googlePayHelper.initGooglePay()

    override fun startGooglePay(paymentContext: PaymentContext, paymentRequest: GooglePayPaymentRequest) {
        // Builds a Google Pay API request for version 2.0 by hand as JSON.
        val paymentDataRequestJson = JSONObject()
        paymentDataRequestJson.put("apiVersion", 2)
        paymentDataRequestJson.put("apiVersionMinor", 0)

        // The card method from the helper gets a PAYMENT_GATEWAY tokenization specification whose
        // parameters come from the helper's gatewayParameters.
        val cardPaymentMethod = googlePayHelper.buildCardPaymentMethod()
        val tokenizationSpecification = JSONObject()
        tokenizationSpecification.put("type", "PAYMENT_GATEWAY")
        tokenizationSpecification.put("parameters", JSONObject(googlePayHelper.gatewayParameters))
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification)
        paymentDataRequestJson.put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))

        // The amount is given in minor units
        val totalPrice = BigDecimal(paymentRequest.totalPriceInCents)
            .divide(GooglePayHelper.ONE_HUNDRED)
            .setScale(2, RoundingMode.HALF_EVEN)
            .toString()
        // totalPrice is the decimal string computed above; if the divisor is 100, 1999 cents
        // become "19.99" and 500 cents become "5.00", because setScale(2) pads to two decimals and
        // HALF_EVEN has nothing to round.
        val transactionInfo = JSONObject()
        transactionInfo.put("totalPrice", totalPrice)
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("countryCode", paymentRequest.countryCode)
        transactionInfo.put("currencyCode", paymentRequest.currencyCode)
        paymentDataRequestJson.put("transactionInfo", transactionInfo)
        paymentDataRequestJson.put("merchantInfo", googlePayHelper.merchantInfo)
        paymentDataRequestJson.put("shippingAddressRequired", false)

        // startGooglePay returns nothing to its caller; the user's choice arrives later through
        // the activity result named in the comment below.
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        val task = googlePayHelper.paymentsClient.loadPaymentData(request)

        // Since loadPaymentData may show the UI asking the user to select a payment method, we use
        // AutoResolveHelper to wait for the user interacting with it. Once completed,
        // onActivityResult will be called with the result.
        AutoResolveHelper.resolveTask(
            task,
            paymentContext.context,
            GooglePayHelper.LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    override fun authorizeCard(
        paymentContext: PaymentContext,
        creditCardService: CreditCardService,
        creditCard: CreditCard,
        askUserFor3DS: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        userId: String,
        onCardValidationSuccess: (String) -> Unit,
        onCardValidationError: (Exception) -> Unit
    ) {
        // Run the validation on the main thread so the callbacks can update the UI
        paymentContext.lifecycleScope.launch(Dispatchers.Main) {
            @Suppress("TooGenericExceptionCaught")
            try {
                // The card token and customer data are obtained together first; makeCardToken then
                // links the token to that customer, with 3DS steps handled by
                // CardValidationHandler. On success the caller receives the token from
                // tokenization, not anything from the handler. Exceptions thrown before or during
                // the makeCardToken call go to onCardValidationError here, while later 3DS
                // failures arrive through the handler's handleError.
                val request = getCreditCardCreationRequest(creditCard, creditCardService, userId)
                processOut.makeCardToken(
                    request.cardToken,
                    request.customerId,
                    request.customerToken,
                    CardValidationHandler(
                        paymentContext,
                        askUserFor3DS,
                        uiCustomization,
                        { onCardValidationSuccess(request.cardToken) },
                        onCardValidationError
                    ),
                    paymentContext.context
                )
            } catch (e: Exception) {
                onCardValidationError(e)
            }
        }
    }

    override fun handleThreeDSecure(
        paymentContext: PaymentContext,
        threedsecure: Threedsecure,
        askUserFor3DS: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        onPaymentSuccess: (orderReference: String) -> Unit,
        onPaymentError: (error: Exception, orderReference: String?) -> Unit,
        onPaymentCallbackError: (exception: Exception) -> Unit
    ) {
        // The callback URL is not expected to already carry the 3DS result parameters
        threedsecure.callbackUrl?.takeIf { url ->
            url.contains("three_d_s_status", ignoreCase = true) || url.contains(
                "invoice_id",
                ignoreCase = true
            )
        }?.let { url ->
            CrashlyticsUtil.log("url=$url")
            // A suspicious URL is only logged and reported; the payment still proceeds with it.
            CrashlyticsUtil.recordNonFatal("Strangely formatted callback URL")
        }

        // invoiceId and tokenOrClientSecret are force-unwrapped, so a Threedsecure missing either
        // throws NullPointerException to this method's caller instead of reaching any callback.
        // The OkHttp client comes from httpClient or, the first time, from the Koin
        // "environmentScope" RestServiceProvider, and is stored in httpClient so later payments
        // reuse it.
        processOut.makeCardPayment(
            threedsecure.invoiceId!!,
            threedsecure.tokenOrClientSecret!!,
            ThreeDS2Service.INSTANCE.getSDKVersion(),
            ThreeDSPaymentHandler(
                paymentContext,
                threedsecure,
                askUserFor3DS,
                onPaymentSuccess,
                onPaymentError,
                onPaymentCallbackError,
                httpClient ?: paymentContext.context.getKoin()
                    .getOrCreateScope("environmentScope", named("Environment"))
                    .get<RestServiceProvider>()
                    .okHttpClient
                    .also { httpClient = it },
                uiCustomization
            ),
            paymentContext.context
        )
    }

    /**
     * Creates a [CreditCardVerificationRequest] by running two asynchronous tasks in parallel and
     * waiting for both to complete:
     * 1. Tokenizing the credit card with ProcessOut.
     * 2. Creating the credit card with [CreditCardService].
     *
     * @param card The credit card information.
     * @param creditCardService The service used for creating a credit card.
     * @return [CreditCardVerificationRequest] containing the card token, customer ID, and customer token.
     */
    suspend fun getCreditCardCreationRequest(
        card: CreditCard,
        creditCardService: CreditCardService,
        userId: String
    ): CreditCardVerificationRequest {
        // Both tasks are children of coroutineScope: if tokenizing fails, resumeWithException
        // makes await throw, the scope cancels the other task and the exception propagates to the
        // caller, such as authorizeCard's catch. Tokenizing starts on the caller's dispatcher, the
        // user info lookup on IO.
        val (cardToken, data) = coroutineScope {
            val cardTokenDeferred = async {
                suspendCancellableCoroutine<String> { continuation ->
                    processOut.tokenize(card.toProcessOutCard(), null, object : TokenCallback {
                        override fun onSuccess(token: String) {
                            continuation.resume(token)
                        }

                        override fun onError(error: Exception) {
                            continuation.resumeWithException(error)
                        }
                    })
                }
            }
            val userPaymentInfoDeferred = async(Dispatchers.IO) { userPaymentInfo(creditCardService, userId) }
            cardTokenDeferred.await() to userPaymentInfoDeferred.await()
        }
        // Example: token T with customer id C and customer token K yields
        // CreditCardVerificationRequest(T, C, K).
        return CreditCardVerificationRequest(
            cardToken,
            data.customerId,
            data.customerToken
        )
    }

    /**
     * Validate a card without payment using 3DS1
     */
    class CardValidationHandler(
        paymentContext: PaymentContext,
        display3DS1WebviewInDialog: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        customization: UiCustomization,
        private val onCardValidationSuccess: () -> Unit,
        private val onCardValidationError: (exception: Exception) -> Unit
    ) : ThreeDSValidationHandler(
        paymentContext,
        display3DS1WebviewInDialog,
        customization
    ) {
        /**
         * The invoice id is ignored; authorizeCard already bound the success callback to the card
         * token.
         */
        override fun handleSuccess(s: String?) {
            onCardValidationSuccess()
        }

        override fun handleError(error: Exception) {
            onCardValidationError(error)
        }
    }

    /**
     * 3DS1 Payment
     *
     * We first need to handle any validation challenge and then, send the callback URL to the server.
     */
    class ThreeDSPaymentHandler(
        paymentContext: PaymentContext,
        private val threedsecure: Threedsecure,
        display3DS1WebviewInDialog: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        private val onPaymentSuccess: (orderReference: String) -> Unit,
        val onPaymentError: (error: Exception, orderReference: String?) -> Unit,
        private val onPaymentCallbackError: (exception: Exception) -> Unit,
        private val callbackClient: OkHttpClient,
        customization: UiCustomization
    ) : ThreeDSValidationHandler(
        paymentContext,
        display3DS1WebviewInDialog,
        customization
    ) {
        /**
         * The SDK's invoice id is passed on as the order reference, with no failure, so the
         * callback URL is called unchanged.
         */
        override fun handleSuccess(s: String?) {
            invokeMerchantCallback(
                paymentContext.context,
                s,
                threedsecure,
                onPaymentSuccess,
                onPaymentCallbackError,
                null
            )
        }

        /**
         * No invoice id is known on error; the error becomes failureException, which marks the
         * callback URL and later routes the outcome to onPaymentError.
         */
        override fun handleError(error: Exception) {
            invokeMerchantCallback(
                paymentContext.context,
                null,
                threedsecure,
                onPaymentSuccess,
                onPaymentCallbackError,
                error
            )
        }

        fun invokeMerchantCallback(
            context: AppCompatActivity,
            invoiceId: String?,
            challenge: Threedsecure,
            onPaymentSuccess: (orderReference: String) -> Unit,
            onCallbackError: (exception: Exception) -> Unit,
            failureException: Exception?
        ) {
            CrashlyticsUtil.log("Calling callback for invoiceId=$invoiceId & withError=${failureException != null}")
            // Example: a callback URL ending in "?id=7" becomes "?id=7&status=failed" on failure;
            // the suffix starts with "&", so it expects the URL to already carry a query.
            val doReceive3DSCallbackUrl = challenge.callbackUrl?.let { callbackUrl ->
                // Handle callback url in case of failure
                if (failureException != null) callbackUrl + "&status=failed" else callbackUrl
            }

            // Without a callback URL the server is never called; onPaymentError receives the
            // exception with no order reference, and neither the success nor the callback-error
            // callback runs.
            if (doReceive3DSCallbackUrl == null) {
                val exception = Exception("No callback URL found for 3DS")
                CrashlyticsUtil.recordNonFatal(exception)
                onPaymentError(exception, null)
                return
            }

            // OkHttp runs enqueue callbacks on its own threads, so results are posted back through
            // this Handler on the activity's main looper before touching UI callbacks.
            val handler = Handler(context.mainLooper)
            val request = Request.Builder()
                .url(doReceive3DSCallbackUrl)
                .build()

            callbackClient.newCall(request).enqueue(
                paymentCallBack(
                    handler,
                    failureException,
                    onPaymentSuccess,
                    invoiceId,
                    onCallbackError
                )
            )
        }

        /** The merchant callback answered: report the 3DS outcome for [token]. */
        fun onPaymentResponse(error: Exception?, onSuccess: (String) -> Unit, token: String) {
            if (error != null) onPaymentError(error, token) else onSuccess(token)
        }

        private fun paymentCallBack(
            handler: Handler,
            failureException: Exception?,
            onPaymentSuccess: (orderReference: String) -> Unit,
            invoiceId: String?,
            onCallbackError: (exception: Exception) -> Unit
        ): Callback = object : Callback {
            // A transport failure reports only the IOException through onCallbackError, whatever
            // the 3DS outcome was, so a failureException is not reported on this path.
            override fun onFailure(call: Call, e: IOException) {
                handler.post { onCallbackError(e) }
            }

            // A 3DS failure leads to the payment-error path; otherwise an error status is reported
            // through onCallbackError and any other response leads to the success path below. The
            // body is closed to release the connection.
            override fun onResponse(call: Call, response: Response) {
                // The status is read before close, since the response is not used after it is
                // released.
                val isSuccessful = response.isSuccessful
                response.close()
                handler.post {
                    if (failureException != null) {
                        onPaymentError(failureException, invoiceId)
                    } else if (!isSuccessful) {
                        onCallbackError(IOException("Merchant callback returned an error status"))
                    } else {
                        // A null invoice id reaches onPaymentSuccess as an empty order reference.
                        onPaymentSuccess(invoiceId.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * Shared 3DS steps for ProcessOut: doFingerprint creates the transaction that doChallenge
     * uses, so a challenge before a fingerprint finds transaction null and does nothing.
     */
    abstract class ThreeDSValidationHandler(
        val paymentContext: PaymentContext,
        private val display3DS1WebviewInDialog: (ProcessOutWebView?, () -> Unit) -> Dialog?,
        val customization: UiCustomization
    ) : ThreeDSHandler {

        /**
         * Set by doFingerprint on an IO coroutine, used by doChallenge and closed by cleanUp.
         */
        var transaction: Transaction? = null
        /**
         * Set by doPresentWebView and dismissed by cleanUp.
         */
        private var dialog: Dialog? = null

        abstract fun handleSuccess(invoiceId: String?)
        abstract fun handleError(error: Exception)

        /**
         * cleanUp runs before the subclass hook, so the dialog and transaction are released before
         * any success callback runs.
         */
        override fun onSuccess(invoiceId: String?) {
            CrashlyticsUtil.log("Payment success:$invoiceId")
            cleanUp()
            handleSuccess(invoiceId)
        }

        /**
         * Same order as onSuccess: release first, then report the error with the payment context
         * as a non-fatal, then hand it to the subclass.
         */
        override fun onError(error: Exception) {
            cleanUp()
            CrashlyticsUtil.recordNonFatal(Exception("Error when paying", error))
            handleError(error)
        }

        fun cleanUp() {
            dialog?.let {
                // Dismissal is posted to the main looper because these callbacks may run on other
                // threads, and it is skipped once the activity is finishing or destroyed; the
                // reference is cleared either way, so a second cleanUp skips the dialog.
                if (!paymentContext.context.isFinishing && !paymentContext.context.isDestroyed) {
                    Handler(paymentContext.context.mainLooper).post(it::dismiss)
                }
                dialog = null
            }
            transaction?.close()
            @Suppress("TooGenericExceptionCaught")
            try {
                // Any exception from releasing the 3DS2 SDK is swallowed, so cleanUp always lets
                // onSuccess and onError reach their subclass hooks.
                ThreeDS2Service.INSTANCE.cleanup(paymentContext.context.applicationContext)
            } catch (e: Exception) {
                // Failing to release the 3DS2 SDK is not fatal
            }
        }

        /**
         * Called to request the authentication challenge to be performed.
         */
        override fun doChallenge(
            authenticateData: AuthenticationChallengeData,
            callback: ThreeDSHandler.DoChallengeCallback
        ) {
            // Copies the server and ACS transaction identifiers, the ACS reference number and the
            // signed content from ProcessOut's challenge data into 3DS2 challenge parameters.
            val challengeParameters = ChallengeParameters()
            challengeParameters.set3DSServerTransactionID(authenticateData.threeDSServerTransID)
            challengeParameters.setAcsTransactionID(authenticateData.acsTransID)
            challengeParameters.setAcsRefNumber(authenticateData.acsReferenceNumber)

            challengeParameters.acsSignedContent = authenticateData.acsSignedContent

            @Suppress("TooGenericExceptionCaught")
            try {
                // Only a Completed result counts as success; any other ChallengeResult calls
                // callback.error. If no transaction exists, nothing runs and callback is never
                // called. Exceptions thrown here go to onError, which cleans up and routes to
                // handleError.
                transaction?.doChallenge(
                    paymentContext.context,
                    challengeParameters,
                    object : ChallengeStatusHandler {
                        override fun onCompletion(result: ChallengeResult) {
                            if (result is ChallengeResult.Completed) {
                                callback.success()
                            } else {
                                callback.error()
                            }
                        }
                    },
                    5
                )
            } catch (e: Exception) {
                onError(e)
            }
        }

        /**
         * Called to request the authentication fingerprint to be performed.
         */
        override fun doFingerprint(
            dsdata: DirectoryServerData,
            callback: ThreeDSHandler.DoFingerprintCallback
        ) {
            // createTransaction runs on IO with the directory server id and public key; its
            // authentication request parameters go back through callback.onSuccess, and failures
            // go to callback.onError rather than this handler's onError.
            paymentContext.lifecycleScope.launch(Dispatchers.IO) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    val tmpTransaction = ThreeDS2Service.INSTANCE.createTransaction(
                        paymentContext.context.applicationContext,
                        dsdata.directoryServerId,
                        dsdata.directoryServerPublicKey
                    )
                    transaction = tmpTransaction
                    callback.onSuccess(
                        tmpTransaction.authenticationRequestParameters
                    )
                } catch (exception: Exception) {
                    callback.onError(exception)
                }
            }
        }

        /**
         * The returned dialog is kept so cleanUp can dismiss it; the lambda passed is empty, so
         * the dialog's close action triggers nothing in this handler.
         */
        override fun doPresentWebView(webView: ProcessOutWebView?) {
            dialog =
                display3DS1WebviewInDialog(webView) { }
        }
    }

    /**
     * cardToken comes from ProcessOut tokenization, while customerId and customerToken come from
     * the backend's user payment info.
     */
    data class CreditCardVerificationRequest(
        val cardToken: String,
        val customerId: String,
        val customerToken: String
    )
}
