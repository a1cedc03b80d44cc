/*
 * Queued write of a byte value to one characteristic. execute finds the characteristic by service
 * and characteristic UUID, stores the value on it and starts an asynchronous write. The manager's
 * onCharacteristicWrite later calls onWrite, which tells the optional callback.
 */
package com.callebex.sdk.ble.nordic.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.callebex.sdk.ble.nordic.GattCharacteristicWriteCallback;

import java.util.UUID;

/** Writes a value to a characteristic of a service and tells the callback once it is written. */
public class GattCharacteristicWriteOperation extends GattOperation {
    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final byte[] value;
    private final GattCharacteristicWriteCallback callback;

    public GattCharacteristicWriteOperation(final BluetoothDevice device, final UUID serviceUuid, final UUID characteristicUuid,
                                            final byte[] value, final GattCharacteristicWriteCallback callback) {
        super(device);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void execute(final BluetoothGatt gatt) {
        final BluetoothGattCharacteristic characteristic = gatt.getService(serviceUuid).getCharacteristic(characteristicUuid);
        // The value is set on the characteristic object just before the write request, so this
        // request carries it.
        characteristic.setValue(value);
        gatt.writeCharacteristic(characteristic);
    }

    public void onWrite(final BluetoothGattCharacteristic characteristic) {
        if (callback != null) {
            // The callback gets the whole characteristic object, not only the bytes that were
            // written.
            callback.onCharacteristicWritten(characteristic);
        }
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        // The stack answers with onCharacteristicWrite, so the next operation waits for it.
        return true;
    }
}
