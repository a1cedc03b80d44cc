/*
 * Runs the device-fingerprint step of 3DS2. It sets up the Adyen service for the directory server
 * described by serverData and opens a transaction. It then sends the device's authentication
 * parameters to ProcessOut through continueCallback.
 */
package com.briraren.app.core.manager

import com.adyen.threeds2.ThreeDS2Service
import com.adyen.threeds2.util.AdyenConfigParameters
import com.google.gson.Gson
import com.processout.processout_sdk.DirectoryServerData
import com.processout.processout_sdk.SDKEPhemPubKey
import com.processout.processout_sdk.ThreeDSFingerprintResponse
import com.processout.processout_sdk.ThreeDSHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun doFingerprint(
    handler: ProcessOutPaymentManager.ThreeDSValidationHandler,
    serverData: DirectoryServerData,
    callback: ThreeDSHandler.DoFingerprintCallback,
) {
    val applicationContext = handler.paymentContext.context.applicationContext
    val config = AdyenConfigParameters.Builder(
        serverData.getDirectoryServerID(),
        serverData.getDirectoryServerPublicKey(),
    ).build()
    try {
        val service = ThreeDS2Service.INSTANCE
        service.initialize(
            applicationContext,
            config,
            null,
            handler.customization,
        )
        val transaction = service.createTransaction(
            null,
            serverData.getMessageVersion(),
        )
        // The transaction is kept on the handler so that it outlives this call.
        handler.transaction = transaction
        val authReq = transaction.getAuthenticationRequestParameters()
        // The ephemeral public key arrives as a JSON string, so Gson parses it into the
        // SDKEPhemPubKey object that the response takes.
        val fingerprint = ThreeDSFingerprintResponse(
            authReq.getDeviceData(),
            authReq.getSDKAppID(),
            Gson().fromJson(authReq.getSDKEphemeralPublicKey(), SDKEPhemPubKey::class.java),
            authReq.getSDKReferenceNumber(),
            authReq.getSDKTransactionID(),
        )
        // The ProcessOut callback is always run on the main dispatcher, whatever dispatcher the
        // caller used.
        withContext(Dispatchers.Main) {
            callback.continueCallback(fingerprint)
        }
    } catch (e: Exception) {
        // If setup, transaction creation, parsing or the callback throws, the error goes to the
        // handler's onError.
        handler.onError(e)
    }
}
