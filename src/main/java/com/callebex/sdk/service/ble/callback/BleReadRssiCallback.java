package com.callebex.sdk.service.ble.callback;

/** Callback of the signal strength reads: the new and the previous RSSI. */
public abstract class BleReadRssiCallback extends BleErrorCallback {
    public abstract void onRssiRead(int rssi, int previousRssi);
}
