/*
 * Error callback that stops the given performance trace, then clears the shared reconnecting flag.
 */
package com.briraren.app.core.manager.car.accm

import com.google.firebase.perf.metrics.Trace

internal class ReconnectTraceStop(
    private val trace: Trace
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        trace.stop()
        ACCMCarConnector.reconnecting = false
    }
}
