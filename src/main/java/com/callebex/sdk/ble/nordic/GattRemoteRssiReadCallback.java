package com.callebex.sdk.ble.nordic;

/**
 * Delivers only the RSSI value; this interface has no failure method.
 */
public interface GattRemoteRssiReadCallback {

    /**
     * Called when RSSI was read.
     * @param rssi : the new RSSI.
     */
    void onRemoteRssiRead(int rssi);
}
