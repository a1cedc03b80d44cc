package com.callebex.sdk.service.ble.callback;

import com.callebex.sdk.service.object.response.OtaLastVehicleData;
import com.callebex.sdk.service.object.response.OtaVehicleData;

/** Callback of an operation that reports the vehicle's data: the latest state, then the record read. */
public abstract class BleVehicleDataCallback extends BleErrorCallback {
    public void onVehicleDataUpdated(OtaLastVehicleData lastVehicleData) {
    }

    public void onVehicleDataUpdated(OtaVehicleData vehicleData) {
    }
}
