/*
 * Logs a registration error without clearing the registering flag, unlike RegisterErrorHandler.
 */
package com.briraren.app.core.manager.car.accm

class RegisterErrorLogger(private val connector: ACCMCarConnector) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ACCMCarConnector.logError(connector, error)
    }
}
