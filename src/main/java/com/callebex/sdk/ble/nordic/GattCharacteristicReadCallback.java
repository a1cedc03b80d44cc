package com.callebex.sdk.ble.nordic;

/**
 * Receives raw bytes only; the characteristic itself is not passed back.
 */
public interface GattCharacteristicReadCallback {

    /**
     * The value of a characteristic was read.
     * @param value specific bytes array.
     */
    void onCharacteristicRead(byte[] value);
}
