package com.briraren.app.core.manager

import com.briraren.app.core.model.UserPaymentInfoRequest
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.UserPaymentInfo
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.util.CrashlyticsUtil
import com.processout.processout_sdk.FetchGatewaysConfigurationsCallback
import com.processout.processout_sdk.GatewayConfiguration
import com.processout.processout_sdk.ProcessOut
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class ProcessOutPaymentManager(private val processOut: ProcessOut) {

    /**
     * Fetch the alternative payment method gateways from the backend
     */
    private suspend fun getAPMGateways(): List<GatewayConfiguration>? = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<List<GatewayConfiguration>?> { cont ->
            processOut.fetchGatewayConfigurations(
                ProcessOut.GatewaysListingFilter.AlternativePaymentMethods,
                object : FetchGatewaysConfigurationsCallback {
                    override fun onSuccess(gateways: ArrayList<GatewayConfiguration>?) {
                        // A null list from the SDK counts as a successful empty result, so it gets
                        // cached.
                        cont.resume(gateways ?: emptyList())
                    }

                    override fun onError(error: Exception) {
                        CrashlyticsUtil.logException(error)
                        // The error is logged, not thrown, and null tells the caller to leave the
                        // cache empty so the fetch is retried.
                        cont.resume(null)
                    }
                })
        }
    }

    /**
     * Cache of the gateway list. Null means not fetched yet or the last fetch failed, so a failed
     * fetch is retried on the next call; a successful empty list is cached.
     */
    private var additionalPaymentMethods: List<AlternativePaymentMethod>? = null

    /**
     * Returns a list of AlternativePaymentMethod (gateways).
     */
    suspend fun getAdditionalPaymentMethodList(): List<AlternativePaymentMethod> {
        // the call has already been done, just return previous data
        if (additionalPaymentMethods != null) {
            return additionalPaymentMethods!!
        }

        // converts response to app model and returns the data
        val gateways = getAPMGateways()
        // The gateway object is kept so a token can be made from it later.
        val res = gateways?.map { ProcessOutAlternativePaymentMethod(it.id, it.name, it) }
        additionalPaymentMethods = res
        return res ?: emptyList()
    }


    /**
     * This method does 2 main things in parallel:
     * 1. Fetch the user payment info (id and token) from the backend to pass it to the token
     * creation.
     * 2. Get a tokenized version of [card]
     */
    private suspend fun getCreditCardCreationRequest(
        card: CreditCard,
        service: CreditCardService,
        customerId: String
    ): Pair<String, UserPaymentInfo> {
        return coroutineScope {
            val customerInfoResponse = async(Dispatchers.IO) {
                service.getUserPaymentInfo(UserPaymentInfoRequest(customerId))
            }

            val cardToken = async(Dispatchers.IO) {
                tokenizeSuspended(card, processOut)
            }
            // Both requests run at once. If either fails, coroutineScope cancels the other and
            // rethrows.
            Pair(cardToken.await(), customerInfoResponse.await().userPaymentInfo)
        }
    }

    fun createAlternatePaymentMethodToken(
        paymentMethod: AlternativePaymentMethod,
        context: PaymentContext,
        onSuccess: (token: String) -> Unit,
        onError: (err: Exception) -> Unit,
        service: CreditCardService,
        customerId: String
    ) {
        // Both callbacks run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val customerInfo = withContext(Dispatchers.IO) {
                    service.getUserPaymentInfo(UserPaymentInfoRequest(customerId)).userPaymentInfo
                }
                // The cast throws for any other AlternativePaymentMethod type; that error reaches
                // onError like a failed request.
                val uri = processOut.makeAPMToken(
                    (paymentMethod as ProcessOutAlternativePaymentMethod).serializableGateway.toGatewayConfiguration(),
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
}
