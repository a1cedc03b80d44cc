package com.callebex.sdk.api.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.database.Vehicle;

import java.util.List;

/**
 * DTO Response for getVehicles.
 */
public class SdkVehiclesResponse implements ApiConstant
{
    @Expose
    @SerializedName("usedVehicleList")
    private List<Long> usedVehicles;

    /**
     * Parsed straight into database Vehicle objects, while SdkGetVehiclesResponse reads the same
     * "vehicleList" key as RestVehicle.
     */
    @Expose
    @SerializedName("vehicleList")
    private List<Vehicle> vehicles;

    /**
     * Getter for the usedVehicles.
     *
     * @return the usedVehicles.
     */
    public List<Long> getUsedVehicles()
    {
        return usedVehicles;
    }

    /**
     * Getter for the vehicles.
     *
     * @return the vehicles.
     */
    public List<Vehicle> getVehicles()
    {
        // Returns the stored list itself, so edits made by the caller change this response.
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
    public void setVehicles(final List<Vehicle> vehicles)
    {
        this.vehicles = vehicles;
    }
}
