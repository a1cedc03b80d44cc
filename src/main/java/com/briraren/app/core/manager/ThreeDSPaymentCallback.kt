/*
 * Handles the result of a 3DS payment HTTP call and moves it onto the given Handler's thread. A
 * network failure cleans up the payment handler, records the error and reports the IOException.
 * Any response, whatever its status, goes to onPaymentResponse with the token and the exception
 * captured at construction.
 */
package com.briraren.app.core.manager

import android.os.Handler
import com.briraren.app.core.util.CrashlyticsUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ThreeDSPaymentCallback(
    private val handler: Handler,
    private val error: Exception,
    private val paymentHandler: ProcessOutPaymentManager.ThreeDSPaymentHandler,
    private val onSuccess: (String) -> Unit,
    private val token: String,
    private val onFailure: (Exception) -> Unit,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // Cleanup runs on OkHttp's thread, before the failure is posted.
        paymentHandler.cleanUp()
        CrashlyticsUtil.recordException(Exception("3DS Callback failure", e))
        handler.post { onFailure.invoke(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        // The response is handled on the handler's thread with the captured call-site exception
        handler.post {
            paymentHandler.onPaymentResponse(error, onSuccess, token)
        }
    }
}
