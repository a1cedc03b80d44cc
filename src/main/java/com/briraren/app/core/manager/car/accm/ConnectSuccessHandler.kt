/*
 * Handles the result of a connect call. Only SUCCESSFUL sets the state to Ready with the
 * connector's vehicle data and starts observing the connection, whose errors are logged. Any other
 * result leaves the state unchanged.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.ConnectionResult
import com.briraren.app.core.manager.car.ConnectionState

class ConnectSuccessHandler(private val connector: ACCMCarConnector) : (ConnectionResult) -> Unit {
    override fun invoke(result: ConnectionResult) {
        if (result == ConnectionResult.SUCCESSFUL) {
            connector.connectionHandler.connectionState.value = ConnectionState.Ready(connector.vehicleData)
            connector.observeConnection().subscribe({}, { com.briraren.app.core.util.VLog.e(it, "ACCM connection observation failed") })
        }
    }
}
