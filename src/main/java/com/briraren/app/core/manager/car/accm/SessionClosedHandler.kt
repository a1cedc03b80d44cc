/*
 * Error callback that resets the connector's device manager only for SessionClosedException and
 * ignores any other error.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.exception.SessionClosedException

class SessionClosedHandler(private val connector: ACCMCarConnector) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is SessionClosedException) {
            connector.deviceManager.reset()
        }
    }
}
