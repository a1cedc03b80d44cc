package com.callebex.sdk.service.ble.callback;

/** Callback of the connection to the vehicle. */
public abstract class BleConnectionCallback extends BleErrorCallback {
    public abstract void onConnected();
}
