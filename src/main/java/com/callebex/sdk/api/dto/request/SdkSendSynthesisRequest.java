package com.callebex.sdk.api.dto.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.dto.rest.RestSynthesis;

import java.util.List;

/**
 * DTO Class for sending syntheses.
 */
public class SdkSendSynthesisRequest
{
    /**
     * Serialized as "id", the same key SdkKeyRequest uses for its otaId.
     */
    @Expose
    @SerializedName("id")
    private Long otaKeyId;

    @Expose
    @SerializedName("syntheses")
    private List<RestSynthesis> vehicleSynthesisList;

    /**
     * Getter for the otaKeyId.
     *
     * @return the otaKeyId.
     */
    public Long getOtaKeyId()
    {
        return otaKeyId;
    }

    /**
     * Getter for the vehicleSynthesisList.
     *
     * @return the vehicleSynthesisList.
     */
    public List<RestSynthesis> getVehicleSynthesisList()
    {
        return vehicleSynthesisList;
    }

    /**
     * Setter for the otaKeyId.
     *
     * @param otaKeyId the otaKeyId to set.
     */
    public void setOtaKeyId(final Long otaKeyId)
    {
        this.otaKeyId = otaKeyId;
    }

    /**
     * Setter for the vehicleSynthesisList.
     *
     * @param vehicleSynthesisList the vehicleSynthesisList to set.
     */
    public void setVehicleSynthesisList(final List<RestSynthesis> vehicleSynthesisList)
    {
        // Keeps the caller's list reference, so changes made to that list before serialization
        // show up in the JSON.
        this.vehicleSynthesisList = vehicleSynthesisList;
    }
}
