package com.callebex.sdk.service.ble.callback;

/** Callback of a scan for the vehicle's box. */
public abstract class BleScanCallback extends BleErrorCallback {
    public abstract void onDeviceFound();
}
