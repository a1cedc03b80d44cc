package com.callebex.sdk.ble.callback;

import com.callebex.sdk.database.VehicleSynthesis;

/**
 * A callback receiving the keybox data, with an error callback.
 */
public interface SdkCsmDataCallback extends SdkBleErrorCallback {

    /**
     * Called with the keybox's data synthesis.
     *
     * @param syntheses The keybox's data synthesis
     */
    void onCsmData(VehicleSynthesis syntheses);
}
