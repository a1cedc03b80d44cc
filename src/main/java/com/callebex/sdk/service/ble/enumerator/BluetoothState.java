package com.callebex.sdk.service.ble.enumerator;

/** State of the Bluetooth link to the vehicle. */
public enum BluetoothState {
    DISCONNECTED, SCANNING, CONNECTING, CONNECTED, DISCONNECTING
}
