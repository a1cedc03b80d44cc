/*
 * Logs a failed registration through ACCMCarConnector and clears its shared registering flag.
 */
package com.briraren.app.core.manager.car.accm

class RegisterErrorHandler(private val connector: ACCMCarConnector) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ACCMCarConnector.logError(connector, error)
        ACCMCarConnector.registering = false
    }
}
