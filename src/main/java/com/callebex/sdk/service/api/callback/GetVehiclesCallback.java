package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaVehicle;

import java.util.List;

/** Callback of listing the vehicles: all of them, then with the ids of those in use. */
public interface GetVehiclesCallback extends ApiErrorCallback {
    void onGetVehicles(List<OtaVehicle> vehicles);

    default void onGetFreeVehicles(List<OtaVehicle> vehicles, List<Long> usedVehicleIds) {
    }
}
