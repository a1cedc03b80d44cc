package com.callebex.sdk.ble;

import android.bluetooth.BluetoothDevice;

public interface Scan {
    interface OtaScanCallback {
        /**
         * txPower and version are decoded from the advertising packet that matched, and rssi is
         * that packet's signal strength.
         */
        void onDeviceFound(BluetoothDevice result, int rssi, int txPower, float version);
        void onDeviceNotFound();
        void onScanFailed(int errorCode);
        void onScanStopped();
    }

    /**
     * Start the scan for deviceName
     *
     * @param deviceName
     *            The name of device to be scanned
     * @param isLimited
     *            If the scanner should stop after a timeout or not
     */
    boolean scan(String deviceName, boolean isLimited, int scanMode);

    /**
     * Stop the scan if it is an unlimited scan
     */
    boolean stopScan();
}
