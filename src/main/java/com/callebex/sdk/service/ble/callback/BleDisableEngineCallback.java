package com.callebex.sdk.service.ble.callback;

/** Callback of a vehicle action: called when the box has received it. */
public abstract class BleDisableEngineCallback extends BleVehicleDataCallback {
    public abstract void onDisableEngine();
}
