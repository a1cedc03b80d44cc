package com.callebex.sdk.core.receiver;

/**
 * Listener triggered when a BLE event occurs.
 */
public interface BleStateListener {

    /**
     * Method called on bluetooth off event.
     */
    void onBluetoothOff();

}
