package com.callebex.sdk.api.dto.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.dto.rest.RestSynthesis;
import com.callebex.sdk.service.object.request.OtaKeyRequest;

import java.util.List;

import org.joda.time.DateTime;

/**
 * DTO Class for a key request.
 */
public class SdkKeyRequest
{
    /**
     * Filled only through setVehicleSynthesisList. The constructor never copies it, so it stays
     * null until that setter runs.
     */
    @SerializedName("syntheses")
    @Expose
    private List<RestSynthesis> vehicleSynthesisList;

    /**
     * Gson has no built-in Joda-Time support, so the JSON form of both dates depends on the
     * adapter registered with the Gson instance.
     */
    @SerializedName("beginDate")
    @Expose
    private DateTime beginDate;

    @SerializedName("endDate")
    @Expose
    private DateTime endDate;

    @SerializedName("extId")
    @Expose
    private String extId;

    /**
     * Sent under the JSON key "id", not "otaId".
     */
    @SerializedName("id")
    @Expose
    private Long otaId;

    @SerializedName("vehicleExtId")
    @Expose
    private String vehicleExtId;

    @SerializedName("vehicleId")
    @Expose
    private Long vehicleId;

    /**
     * Boxed so that null can mean unset, which is distinct from false.
     */
    @SerializedName("enableNow")
    @Expose
    private Boolean enableNow;

    @SerializedName("security")
    @Expose
    private String security;

    @SerializedName("tokenNbr")
    @Expose
    private Integer tokenNbr;

    @SerializedName("singleShotSecurity")
    @Expose
    private Boolean singleShotSecurity;

    @SerializedName("keyId")
    @Expose
    private Long keyId;

    @SerializedName("session")
    @Expose
    private String session;

    @SerializedName("privateMode")
    @Expose
    private Boolean privateMode;

    /**
     * Constructor copying the fields of the given key request.
     *
     * @param otaService the key request to copy, may be null.
     */
    public SdkKeyRequest(final OtaKeyRequest otaService)
    {
        // A null request gives an object with every field null, and Gson leaves such fields out of
        // the JSON unless null serialization is turned on.
        if (otaService == null)
        {
            return;
        }
        beginDate = otaService.getBeginDate();
        endDate = otaService.getEndDate();
        extId = otaService.getExtId();
        otaId = otaService.getOtaId();
        vehicleExtId = otaService.getVehicleExtId();
        vehicleId = otaService.getVehicleId();
        enableNow = otaService.isEnableNow();
        security = otaService.getSecurity();
        tokenNbr = otaService.getTokenNbr();
        singleShotSecurity = otaService.isSingleShotSecurity();
        keyId = otaService.getKeyId();
        privateMode = otaService.getPrivateMode();
    }

    /**
     * Getter for the keyId.
     *
     * @return the keyId.
     */
    public String getSession()
    {
        return session;
    }

    public void setSession(final String session)
    {
        this.session = session;
    }

    public Long getKeyId()
    {
        return keyId;
    }

    /**
     * Getter for the otaExtId.
     *
     * @return the otaExtId.
     */
    public String getOtaExtId()
    {
        // The JSON key for this value is "extId", not "otaExtId".
        return extId;
    }

    /**
     * Getter for the otaId.
     *
     * @return the otaId.
     */
    public Long getOtaId()
    {
        return otaId;
    }

    /**
     * Getter for the enableNow true if the key is enabled at creation.
     *
     * @return true if the key is enabled at creation.
     */
    public Boolean isEnableNow()
    {
        // May return null, and unboxing it directly throws a NullPointerException.
        return enableNow;
    }

    /**
     * Setter for the vehicleSynthesisList.
     *
     * @param vehicleSynthesisList the vehicleSynthesisList to set.
     */
    public void setVehicleSynthesisList(final List<RestSynthesis> vehicleSynthesisList)
    {
        this.vehicleSynthesisList = vehicleSynthesisList;
    }
}
