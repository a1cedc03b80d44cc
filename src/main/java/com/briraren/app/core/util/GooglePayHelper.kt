/*
 * Sets up a Google Pay client and checks whether card payments can be offered. The constructor
 * picks the test or production environment and builds the PaymentsClient. buildCardPaymentMethod
 * supplies the CARD method JSON used by both readiness requests. initGooglePay sends a plain
 * isReadyToPay request and, at the same time, a second one that requires an existing payment
 * method, and merges both answers into a GooglePayInitResult. getTokenFromPaymentData reads the
 * gateway token out of the payment result JSON.
 */
package com.briraren.app.core.util

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayHelper(
    context: Context,
    merchantName: String,
    isProductionEnvironment: Boolean,
    paymentProviderKey: String,
) {
    private val allowedCardNetworks = JSONArray(listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA"))
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
    val gatewayParameters = mapOf(
        "gateway" to "processout",
        "gatewayMerchantId" to paymentProviderKey
    )
    val merchantInfo = JSONObject().put("merchantName", merchantName)

    /**
     * Only isProductionEnvironment chooses between ENVIRONMENT_PRODUCTION and ENVIRONMENT_TEST;
     * every request below goes through this one client.
     */
    val paymentsClient: PaymentsClient = Wallet.getPaymentsClient(
        context,
        Wallet.WalletOptions.Builder()
            .setEnvironment(if (isProductionEnvironment) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
            .build()
    )

    /**
     * Returns a new JSONObject on each call, so keys added by one request never leak into another.
     */
    fun buildCardPaymentMethod() = JSONObject().also { paymentMethod ->
        paymentMethod.put("type", "CARD")
        paymentMethod.put(
            "parameters",
            JSONObject().also { cardParameter ->
                cardParameter.put("allowedAuthMethods", allowedAuthMethods)
                cardParameter.put("allowedCardNetworks", allowedCardNetworks)
            }
        )
    }

    suspend fun initGooglePay(): GooglePayInitResult {
        // If the request JSON cannot be built, the catch yields null and the elvis returns a
        // result with both flags false.
        val readyToPayJson = try {
            JSONObject().apply {
                put("apiVersion", 2)
                put("apiVersionMinor", 0)
                put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            null
        } ?: return GooglePayInitResult(false, false)

        val readyToPayRequest = IsReadyToPayRequest.fromJson(readyToPayJson.toString())
        val isReadyToPayTask = paymentsClient.isReadyToPay(readyToPayRequest)

        return try {
            // Availability and registered card checks run concurrently
            val (isAvailable, hasACard) = coroutineScope {
                val isAvailableDef = async(Dispatchers.IO) {
                    withTimeout(GOOGLE_PAY_TIMEOUT_MS) { isReadyToPayTask.await() }
                }
                val hasACardDef = async(Dispatchers.IO) {
                    checkIfACardIsRegistered()
                }
                isAvailableDef.await() to hasACardDef.await()
            }

            GooglePayInitResult(
                isAvailable = isAvailable,
                hasAlreadyAConfiguredCard = hasACard
            )
        } catch (e: Exception) {
            // An ApiException also logs its status and status message before the general error
            // that every exception gets.
            if (e is ApiException) {
                "Task error: ${e.status} / ${e.statusMessage}".run {
                    e.message?.let { VLog.e("${VLog.logClassName} $this: $it") }
                    CrashlyticsUtil.logError(this)
                }
            }
            CrashlyticsUtil.logError(Exception("Unable to init Google Pay", e))
            GooglePayInitResult(false, false)
        }
    }

    /**
     * runCatching turns any failure, including a timeout after GOOGLE_PAY_TIMEOUT_MS, into a
     * logged false, so this check never aborts initGooglePay.
     */
    private suspend fun checkIfACardIsRegistered(): Boolean = withContext(Dispatchers.IO) {
        runCatching { withTimeout(GOOGLE_PAY_TIMEOUT_MS) { hasRegisteredCardRequest() } }
            .onFailure { VLog.e(VLog.logClassName, it) }
            .getOrElse { false }
    }

    private suspend fun hasRegisteredCardRequest(): Boolean {

        val readyToPayJson =
            try {
                JSONObject().apply {
                    put("apiVersion", 2)
                    put("apiVersionMinor", 0)
                    put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
                }
            } catch (e: JSONException) {
                null
            }?.let { request ->
                try {
                    // JSONObject.put returns the same object, so the let yields the request with
                    // the flag added; a JSONException here gives null and the method returns
                    // false.
                    request.put("existingPaymentMethodRequired", true)
                } catch (e: JSONException) {
                    null
                }
            } ?: return false

        val readyToPayRequest = IsReadyToPayRequest.fromJson(readyToPayJson.toString())

        // await throws if the task fails, and checkIfACardIsRegistered catches it.
        return paymentsClient.isReadyToPay(readyToPayRequest).await()
    }

    companion object {

        val ONE_HUNDRED = BigDecimal(100)

        /** Request code of the Google Pay sheet, for onActivityResult. */
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

        /**
         * Each of the two concurrent checks gets its own 5,000 ms limit, so initialisation waits
         * about five seconds at most.
         */
        private const val GOOGLE_PAY_TIMEOUT_MS = 5_000L

        /**
         * Follows the path paymentMethodData → tokenizationData → token. Malformed JSON or any
         * missing level is rethrown as a plain Exception that keeps the JSONException as its
         * cause.
         */
        fun getTokenFromPaymentData(paymentDataJson: String): String = try {
            JSONObject(paymentDataJson)
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")
        } catch (e: JSONException) {
            throw Exception("Unable to find google pay token", e)
        }
    }
}
