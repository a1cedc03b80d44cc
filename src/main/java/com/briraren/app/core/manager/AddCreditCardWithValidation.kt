/*
 * Creates a token for a new card and starts its 3-D Secure validation, reporting the outcome
 * through two lambdas. The manager first builds a creation request from the card, service and user
 * id. Its card token and customer ids then go to ProcessOut's makeCardToken, along with the 3DS2
 * SDK version and a CardValidationHandler that shows the bank page through validationCallback. On
 * success, onSuccess receives the request's card token.
 */
package com.briraren.app.core.manager

import android.app.Dialog
import com.adyen.threeds2.ThreeDS2Service
import com.processout.processout_sdk.POWebViews.ProcessOutWebView
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.request.CreditCardService

/** Shows the 3-D Secure page of the bank in a dialog; the second argument is called when it is closed. */
typealias OutputCallback = (ProcessOutWebView?, () -> Unit) -> Dialog?

suspend fun addCreditCardWithValidation(
    manager: ProcessOutPaymentManager,
    service: CreditCardService,
    cardInfos: CreditCard,
    userId: String,
    context: PaymentContext,
    validationCallback: OutputCallback,
    onError: (Exception) -> Unit,
    onSuccess: (String) -> Unit,
) {
    try {
        val verificationRequest = manager.getCreditCardCreationRequest(
            cardInfos,
            service,
            userId,
        )
        manager.processOut.makeCardToken(
            verificationRequest.cardToken,
            verificationRequest.customerId,
            verificationRequest.customerToken,
            ThreeDS2Service.INSTANCE.getSDKVersion(),
            ProcessOutPaymentManager.CardValidationHandler(
                context,
                validationCallback,
                manager.uiCustomization,
                { onSuccess(verificationRequest.cardToken) },
                onError,
            ),
            context.context,
        )
    } catch (e: Exception) {
        // This catches failures while building the request or starting makeCardToken; onError is
        // also given to the handler for later outcomes.
        onError(e)
    }
}
