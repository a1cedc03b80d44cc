/*
 * Adapts ProcessOut's token callback to two lambdas and records every error to Crashlytics before
 * passing it to onError.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.util.CrashlyticsUtil
import com.processout.processout_sdk.TokenCallback

class AddGooglePayTokenCallback(
    private val onSuccess: (String) -> Unit,
    private val onError: (Exception) -> Unit,
) : TokenCallback {
    override fun onSuccess(token: String) {
        onSuccess.invoke(token)
    }

    override fun onError(error: Exception) {
        CrashlyticsUtil.recordException(error)
        onError.invoke(error)
    }
}
