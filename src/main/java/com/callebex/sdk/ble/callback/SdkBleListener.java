package com.callebex.sdk.ble.callback;

import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.service.ble.enumerator.BluetoothState;

/**
 * Receives BLE state transitions and friendly action events; neither method has a default body, so
 * implementers must supply both.
 */
public interface SdkBleListener {

    /**
     * Returns the new status of the BLE module.
     * @param previousState : the previous status of the BLE module.
     * @param newState : the new status of the BLE module.
     */
    void onBluetoothStateChanged(BluetoothState previousState, BluetoothState newState);

    /**
     * A friendly action performed events happened on BLE bus.
     * @param eventValue : the friendly action value.
     * */
    void onActionPerformed(EventValue eventValue);
}
