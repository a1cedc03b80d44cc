/*
 * Logs unlock errors only, leaving the state change to UnlockDoorErrorHandler.
 */
package com.briraren.app.core.manager.car.accm

class UnlockDoorErrorLogger(private val connector: ACCMCarConnector
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ACCMCarConnector.logError(connector, error)
    }
}
