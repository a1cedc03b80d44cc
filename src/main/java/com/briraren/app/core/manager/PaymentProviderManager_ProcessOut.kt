/*
 * Wraps the ProcessOut client's callback-based card tokenization in a suspending function. The
 * card is first converted with toProcessOutCard and passed with a null second argument. The
 * coroutine then stays suspended until a callback fires: on success it returns the token, and on
 * error it logs the exception and rethrows it.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.toProcessOutCard
import com.briraren.app.core.util.CrashlyticsUtil
import com.processout.processout_sdk.ProcessOut
import com.processout.processout_sdk.TokenCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ProcessOut.tokenizeSuspended(
    card: CreditCard,
): String = suspendCancellableCoroutine { continuation ->
    tokenize(
        card.toProcessOutCard(),
        null,
        object : TokenCallback {
            override fun onSuccess(token: String) {
                continuation.resume(token)
            }

            override fun onError(error: Exception) {
                CrashlyticsUtil.logException(error)
                continuation.resumeWithException(error)
            }
        },
    )
}
