package com.callebex.sdk.ble.nordic;

/**
 * Neither transition carries arguments, so no status code is forwarded.
 */
public interface GattConnectionStateChangedCallback {

    /**
     * The device is now connected.
     */
    void onConnected();

    /**
     * The device is now disconnected.
     */
    void onDisconnected();
}
