/*
 * Wraps a GATT disconnect as an operation for one device: execute calls disconnect on the supplied
 * BluetoothGatt, and hasAvailableCompletionCallback answers true.
 */
package com.callebex.sdk.ble.nordic.operations;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Build;

/**
 * Disconnect operation.
 */
public class GattDisconnectOperation extends GattOperation {

    public GattDisconnectOperation(final BluetoothDevice device) {
        super(device);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void execute(final BluetoothGatt gatt) {
        // Android reports the disconnect later through its GATT callback; nothing comes back here.
        gatt.disconnect();
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        return true;
    }
}
