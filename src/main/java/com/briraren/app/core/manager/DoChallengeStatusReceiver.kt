/*
 * Maps an Adyen 3DS2 challenge outcome onto ProcessOut's DoChallengeCallback. Only completion
 * calls success; cancellation, timeout, protocol errors and runtime errors all call error, and the
 * event details are dropped.
 */
package com.briraren.app.core.manager

import com.adyen.threeds2.ChallengeStatusReceiver
import com.adyen.threeds2.CompletionEvent
import com.adyen.threeds2.ProtocolErrorEvent
import com.adyen.threeds2.RuntimeErrorEvent
import com.processout.processout_sdk.ThreeDSHandler

class DoChallengeStatusReceiver(
    private val callback: ThreeDSHandler.DoChallengeCallback,
) : ChallengeStatusReceiver {
    override fun completed(event: CompletionEvent?) {
        // Success is reported whatever the completion event holds, even when it is null.
        callback.success()
    }

    override fun cancelled() {
        callback.error()
    }

    override fun timedout() {
        callback.error()
    }

    override fun protocolError(event: ProtocolErrorEvent?) {
        callback.error()
    }

    override fun runtimeError(event: RuntimeErrorEvent?) {
        callback.error()
    }
}
