package com.callebex.sdk.ble.callback;

/**
 * A callback for scanning keyboxes.
 */
public interface SdkScanningCallback extends SdkBleErrorCallback {

    /**
     * Triggered when the SDK found a Bluetooth device.
     */
    void onDeviceFound();

}
