/*
 * Error callback that only hands the error to the connector's logError.
 */
package com.briraren.app.core.manager.car.accm

class DisconnectErrorLogger(private val connector: ACCMCarConnector) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        connector.logError(error)
    }
}
