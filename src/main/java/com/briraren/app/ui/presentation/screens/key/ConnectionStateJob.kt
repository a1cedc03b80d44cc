/*
 * Passes each emission of the connector flow to a ConnectorCollector, suspending until the flow
 * ends.
 */
package com.briraren.app.ui.presentation.screens.key

class ConnectionStateJob(private val provider: KeyDataProvider) {

    suspend fun run() {
        provider.vehicleStateManager.value.connectorFlow().collect(
            ConnectorCollector(provider)
        )
    }
}
