package com.callebex.sdk.api.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestVehicle;

import java.util.List;

/**
 * DTO Response for getVehicles.
 */
public class SdkGetVehiclesResponse implements ApiConstant
{
    /**
     * Uses the same JSON keys as SdkVehiclesResponse. The two differ only in the element type of
     * the vehicle list.
     */
    @Expose
    @SerializedName("usedVehicleList")
    private List<Long> usedVehicles;

    @Expose
    @SerializedName("vehicleList")
    private List<RestVehicle> vehicles;

    /**
     * Getter for the usedVehicles.
     *
     * @return the usedVehicles.
     */
    public List<Long> getUsedVehicles()
    {
        // Returns the stored list itself, not a copy, and null when the key was absent.
        return usedVehicles;
    }

    /**
     * Getter for the vehicles.
     *
     * @return the vehicles.
     */
    public List<RestVehicle> getVehicles()
    {
        return vehicles;
    }

    /**
     * Setter for the usedVehicles.
     *
     * @param usedVehicles the usedVehicles to set.
     */
    public void setUsedVehicles(final List<Long> usedVehicles)
    {
        this.usedVehicles = usedVehicles;
    }

    /**
     * Setter for the vehicles.
     *
     * @param vehicles the vehicles to set.
     */
    public void setVehicles(final List<RestVehicle> vehicles)
    {
        this.vehicles = vehicles;
    }
}
