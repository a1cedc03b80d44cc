/*
 * Delivers the vehicles and the used-vehicle ids to onGetVehicles and never fails on missing data.
 * A null result or a null vehicle list yields two empty lists; otherwise the used list is passed
 * as returned, with no null check.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkGetVehiclesResponse;
import com.callebex.sdk.api.dto.rest.RestVehicle;
import com.callebex.sdk.api.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public abstract class GetVehiclesHandler<E> extends ApiHandler<SdkGetVehiclesResponse, E> {

    @Override
    public void onResponse(SdkGetVehiclesResponse response) throws ApiException {
        if (response == null || response.getVehicles() == null)
            this.onGetVehicles(new ArrayList<>(), new ArrayList<>());
        else
            this.onGetVehicles(response.getVehicles(), response.getUsedVehicles());
    }

    public abstract void onGetVehicles(List<RestVehicle> vehicles, List<Long> usedVehicles);
}
