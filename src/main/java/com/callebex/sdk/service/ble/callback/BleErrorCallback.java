package com.callebex.sdk.service.ble.callback;

import com.callebex.sdk.service.ble.enumerator.BleError;

/** Base of the Bluetooth callbacks: receives the error that ended the operation. */
public abstract class BleErrorCallback {
    public abstract void onBleError(BleError bleError);
}
