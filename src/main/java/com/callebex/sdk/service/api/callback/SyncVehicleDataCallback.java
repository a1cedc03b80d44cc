package com.callebex.sdk.service.api.callback;

/** Callback of sending the stored vehicle data to the key server. */
public interface SyncVehicleDataCallback extends ApiErrorCallback {
    void onVehicleDataSync();
}
