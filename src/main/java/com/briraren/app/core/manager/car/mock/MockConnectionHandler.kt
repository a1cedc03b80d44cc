/*
 * Holds the connection state flow read and written by MockCarConnector; it starts as NotConnected.
 */
package com.briraren.app.core.manager.car.mock

import com.briraren.app.core.manager.car.ConnectionState

import kotlinx.coroutines.flow.MutableStateFlow

class MockConnectionHandler {

    val connectionState: MutableStateFlow<ConnectionState> = MutableStateFlow(ConnectionState.NotConnected)
}
