package com.callebex.sdk.ble.callback;

import com.callebex.sdk.service.ble.enumerator.BleError;

/**
 * An interface which all errors callback should inherit.
 */
public interface SdkBleErrorCallback {

    /**
     * An error was detected during the process of the SDK.
     * @param bleError: an `BleError` object.
     */
    void onSdkBleError(BleError bleError);
}
