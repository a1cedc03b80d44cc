package com.callebex.sdk.service.ble.callback;

/** Callback of a vehicle action: called when the box has received it. */
public abstract class BleUnnamedActionSixCallback extends BleVehicleDataCallback {
    public abstract void onUnnamedActionSix();
}
