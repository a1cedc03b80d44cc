package com.callebex.sdk.ble.nordic;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * The address identifies which device's characteristic changed.
 */
public interface GattCharacteristicChangedCallback {

    /**
     * Called when a characteristic changed.
     * @param characteristic : a characterstic with a new value.
     */
    void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic);
}
