package com.callebex.sdk.ble.callback;

/**
 * A callback to disconnect from keybox bluetooth.
 */
public interface SdkDisconnectionCallback extends SdkBleErrorCallback {

    /**
     * Called when keybox disconnected.
     */
    void onDisconnected();
}
