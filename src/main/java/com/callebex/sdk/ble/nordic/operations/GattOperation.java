package com.callebex.sdk.ble.nordic.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.callebex.sdk.ble.nordic.GattOperationBundle;

/** One GATT operation on a device, run by the GattManager's queue one at a time. */
public abstract class GattOperation {
    private final BluetoothDevice device;
    private GattOperationBundle bundle;

    public GattOperation(final BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public GattOperationBundle getBundle() {
        return bundle;
    }

    public void setBundle(final GattOperationBundle bundle) {
        this.bundle = bundle;
    }

    public abstract void execute(BluetoothGatt gatt);

    /** Whether the stack answers this operation with a callback; if not, the next one runs at once. */
    public abstract boolean hasAvailableCompletionCallback();
}
