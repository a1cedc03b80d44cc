package com.callebex.sdk.ble.callback;

/**
 * A callback to read the keybox RSSI.
 */
public interface SdkReadRssiCallback extends SdkBleErrorCallback {

    /**
     * Returns the keybox RSSI.
     *
     * @param rssi the keybox RSSI.
     */
    void onRssiRead(int rssi, int connectionId);
}
