package com.callebex.sdk.service.ble.callback;

/** Callback of a vehicle action: called when the box has received it. */
public abstract class BleLockDoorsCallback extends BleVehicleDataCallback {
    public abstract void onLockingDoors();

    /** Whether the vehicle performed the action. */
    public void onLockPerformed(boolean actionPerformed) {
    }
}
