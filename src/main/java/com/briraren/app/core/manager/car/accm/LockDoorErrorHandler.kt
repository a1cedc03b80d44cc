/*
 * Error callback that stores the connector's mapped error state as the current connection state.
 */
package com.briraren.app.core.manager.car.accm

class LockDoorErrorHandler(private val connector: ACCMCarConnector) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        connector.connectionHandler.connectionState.value = connector.mapErrorToState(error)
    }
}
