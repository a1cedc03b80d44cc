/*
 * Turns a key-switch failure into a connection state via mapErrorToState and publishes it on the
 * handler.
 */
package com.briraren.app.core.manager.car.accm

class SwitchToKeyErrorHandler(private val connector: ACCMCarConnector
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        connector.connectionHandler.connectionState.value = ACCMCarConnector.mapErrorToState(connector, error)
    }
}
