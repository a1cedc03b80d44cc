package com.callebex.sdk.ble.callback;

/**
 * A callback to catch the firmware & hardware version of the connected keybox.
 */
public interface SdkSwVersionsCallback extends SdkBleErrorCallback {

    /**
     * Called when hardware & firmware version were read.
     *
     * @param hardwareVersion: the hardware version.
     * @param firmwareVersion: the firmware version.
     */
    void onSwVersions(Float hardwareVersion, Float firmwareVersion);

}
