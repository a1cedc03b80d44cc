/*
 * Queued read of one characteristic. execute looks the characteristic up by service and
 * characteristic UUID and starts an asynchronous read. The manager's onCharacteristicRead then
 * calls onRead, which hands the raw bytes to the optional callback.
 */
package com.callebex.sdk.ble.nordic.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.callebex.sdk.ble.nordic.GattCharacteristicReadCallback;

import java.util.UUID;

/** Reads a characteristic of a service and hands its value to the callback. */
public class GattCharacteristicReadOperation extends GattOperation {
    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final GattCharacteristicReadCallback callback;

    public GattCharacteristicReadOperation(final BluetoothDevice device, final UUID serviceUuid, final UUID characteristicUuid,
                                           final GattCharacteristicReadCallback callback) {
        super(device);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.callback = callback;
    }

    @Override
    public void execute(final BluetoothGatt gatt) {
        // Services must already be discovered; if the service is missing, getService returns null
        // and this line throws NullPointerException.
        final BluetoothGattCharacteristic characteristic = gatt.getService(serviceUuid).getCharacteristic(characteristicUuid);
        gatt.readCharacteristic(characteristic);
    }

    public void onRead(final BluetoothGattCharacteristic characteristic) {
        if (callback != null) {
            callback.onCharacteristicRead(characteristic.getValue());
        }
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        // The stack reports the read, so the queue waits for onCharacteristicRead before going on.
        return true;
    }
}
