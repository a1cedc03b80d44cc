/*
 * Error callback that logs every Throwable through ACCMCarConnector.logError for the held
 * connector.
 */
package com.briraren.app.core.manager.car.accm

internal class RefreshCarDataErrorLogger(
    private val connector: ACCMCarConnector
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ACCMCarConnector.logError(connector, e)
    }
}
