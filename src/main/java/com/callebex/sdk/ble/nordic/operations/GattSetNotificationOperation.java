/*
 * Turns on notifications for one characteristic in two steps. setCharacteristicNotification makes
 * the local stack deliver changes to onCharacteristicChanged. Writing ENABLE_NOTIFICATION_VALUE to
 * the given descriptor asks the device to send them, and onDescriptorWrite ends the operation.
 */
package com.callebex.sdk.ble.nordic.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/** Turns on the notifications of a characteristic (locally and through its configuration descriptor). */
public class GattSetNotificationOperation extends GattOperation {
    private final UUID serviceUuid;
    private final UUID characteristicUuid;
    private final UUID descriptorUuid;

    public GattSetNotificationOperation(final BluetoothDevice device, final UUID serviceUuid, final UUID characteristicUuid,
                                        final UUID descriptorUuid) {
        super(device);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;
    }

    @Override
    public void execute(final BluetoothGatt gatt) {
        final BluetoothGattCharacteristic characteristic = gatt.getService(serviceUuid).getCharacteristic(characteristicUuid);
        // Local registration alone sends nothing to the device; the descriptor write below is what
        // reaches it.
        gatt.setCharacteristicNotification(characteristic, true);
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        // onDescriptorWrite completes this operation, so the queue waits until the device has
        // acknowledged the setting.
        return true;
    }
}
