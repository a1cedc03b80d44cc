package com.callebex.sdk.service.ble.callback;

/** Callback of a vehicle action: called when the box has received it. */
public abstract class BleUnlockDoorsCallback extends BleVehicleDataCallback {
    public abstract void onUnlockingDoors();

    /** Whether the vehicle performed the action. */
    public void onUnlockPerformed(boolean actionPerformed) {
    }
}
