/*
 * Unit callback that stops the given trace and clears ACCMCarConnector's shared reconnecting flag.
 */
package com.briraren.app.core.manager.car.accm

import com.google.firebase.perf.metrics.Trace

class ReconnectTraceStopper(private val trace: Trace) : (Unit) -> Unit {
    override fun invoke(aUnit: Unit) {
        trace.stop()
        ACCMCarConnector.reconnecting = false
    }
}
