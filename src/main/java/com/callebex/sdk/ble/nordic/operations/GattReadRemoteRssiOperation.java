/*
 * Wraps a remote RSSI read as an operation for one device: execute logs and starts the read on the
 * supplied BluetoothGatt, and the measured value later comes in through onReadRemoteRssi, which
 * forwards it to the optional callback.
 */
package com.callebex.sdk.ble.nordic.operations;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.util.Log;

import com.callebex.sdk.ble.nordic.GattRemoteRssiReadCallback;
import com.callebex.sdk.core.tool.OtaLogger;

/**
 * Read RSSI remote values from device.
 */
public class GattReadRemoteRssiOperation extends GattOperation {
    private final GattRemoteRssiReadCallback mCallback;

    public GattReadRemoteRssiOperation(final BluetoothDevice device, final GattRemoteRssiReadCallback callback) {
        super(device);
        this.mCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void execute(final BluetoothGatt gatt) {
        OtaLogger.log(Log.DEBUG, "GattReadRemoteRssiOperation", "Reading RSSI");
        // The RSSI value is not returned here; it arrives later through Android's GATT callback.
        gatt.readRemoteRssi();
    }

    public void onReadRemoteRssi(final int rssi) {
        // A null callback is allowed, and the reading is then dropped.
        if(mCallback == null) {
            return;
        }
        mCallback.onRemoteRssiRead(rssi);
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        return true;
    }
}
