/*
 * Re-checks the car connection on every state of each emitted connector.
 */
package com.briraren.app.ui.activity

private suspend fun CarConnectionActivity.setupConnection() {
    return vehicleStateManager.connectorFlow().collect {
        it?.observeStateFlow()?.collect {
            checkForCarConnection()
        }
    }
}
