package com.callebex.sdk.ble.nordic;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives the written characteristic object, not just its bytes.
 */
public interface GattCharacteristicWriteCallback {

    /**
     * A characteristic with a `Write` GATT property was sent.
     * @param characteristic the characteristic sent.
     */
    void onCharacteristicWritten(BluetoothGattCharacteristic characteristic);
}
