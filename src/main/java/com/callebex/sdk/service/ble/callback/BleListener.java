package com.callebex.sdk.service.ble.callback;

import com.callebex.sdk.service.ble.enumerator.BluetoothState;
import com.callebex.sdk.service.object.response.OtaOperation;
import com.callebex.sdk.service.object.response.OtaState;

/** Listener of the Bluetooth link's state changes and of the actions that the vehicle performs. */
public interface BleListener {
    void onBluetoothStateChanged(BluetoothState previousState, BluetoothState newState);

    void onActionPerformed(OtaOperation operation, OtaState state);
}
