/*
 * Logs key-switch errors only, leaving the state change to SwitchToKeyErrorHandler.
 */
package com.briraren.app.core.manager.car.accm

class SwitchToKeyErrorLogger(private val connector: ACCMCarConnector
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ACCMCarConnector.logError(connector, error)
    }
}
