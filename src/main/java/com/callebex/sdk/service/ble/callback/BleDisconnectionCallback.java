package com.callebex.sdk.service.ble.callback;

/** Callback of the disconnection from the vehicle. */
public abstract class BleDisconnectionCallback extends BleErrorCallback {
    public abstract void onDisconnected();
}
