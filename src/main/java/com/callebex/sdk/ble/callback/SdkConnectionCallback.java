package com.callebex.sdk.ble.callback;

import com.callebex.sdk.service.ble.enumerator.BleError;

/**
 * A callback to confirm the keybox connection.
 */
public interface SdkConnectionCallback {

    /**
     * Called when keybox is connected.
     *
     * @param connectionId the keybox connection id.
     */
    void onConnected(int connectionId);

    /**
     * Triggered when an error occurs during connection.
     *
     * @param connectionId the keybox connection id.
     * @param bleError     an `BleError` object.
     */
    void onConnectionError(int connectionId, BleError bleError);
}
