/*
 * Error callback handing every Throwable, with its connector, to ACCMCarConnector.logError.
 */
package com.briraren.app.core.manager.car.accm

internal class ReconnectErrorLogger(
    private val connector: ACCMCarConnector
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ACCMCarConnector.logError(connector, e)
    }
}
