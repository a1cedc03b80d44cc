/*
 * Maps Bluetooth state changes reported by the SDK onto the handler's shared connection state
 * flow, so collectors of that flow see the change; OTA action results arrive but are ignored.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.ConnectionState
import com.callebex.sdk.service.ble.callback.BleListener
import com.callebex.sdk.service.ble.enumerator.BluetoothState
import com.callebex.sdk.service.`object`.response.OtaOperation
import com.callebex.sdk.service.`object`.response.OtaState

class OtaBleListener(private val handler: OtaConnectionHandler) : BleListener {
    override fun onBluetoothStateChanged(previousState: BluetoothState, newState: BluetoothState) {
        // Only these two exact transitions write to the flow: CONNECTED to CONNECTING sets Ready
        // with a null payload, and DISCONNECTING to CONNECTED sets NotConnected; any other pair
        // leaves the value unchanged.
        if (previousState == BluetoothState.CONNECTED && newState == BluetoothState.CONNECTING) {
            handler.connectionState.value = ConnectionState.Ready(null)
        } else if (previousState == BluetoothState.DISCONNECTING && newState == BluetoothState.CONNECTED) {
            handler.connectionState.value = ConnectionState.NotConnected
        }
    }

    override fun onActionPerformed(operation: OtaOperation?, state: OtaState?) {
    }
}
