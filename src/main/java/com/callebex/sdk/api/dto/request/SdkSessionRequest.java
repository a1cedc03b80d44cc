package com.callebex.sdk.api.dto.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.service.object.request.OtaSessionRequest;

/**
 * DTO class for session request.
 */
public class SdkSessionRequest
{
    /**
     * Only the api key, device token and secret key come from the constructor. Every other field
     * stays null until its setter runs.
     */
    @SerializedName("appId")
    @Expose
    private String appId;

    @SerializedName("deviceRsaPublicKey")
    @Expose
    private String deviceRsaPublicKey;

    @SerializedName("deviceUuid")
    @Expose
    private String deviceUuid;

    @SerializedName("locale")
    @Expose
    private String locale;

    @SerializedName("pushDeviceId")
    @Expose
    private String pushDeviceId;

    @SerializedName("secretResponse")
    @Expose
    private String secretResponse;

    @SerializedName("tokenApi")
    @Expose
    private String tokenApi;

    @SerializedName("userExtId")
    @Expose
    private String userExtId;

    /**
     * Boxed so that an unset user id stays null and can be left out, rather than being sent as 0.
     */
    @SerializedName("userId")
    @Expose
    private Long userId;

    @SerializedName("apiKey")
    @Expose
    private String apiKey;

    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;

    @SerializedName("secretKey")
    @Expose
    private String secretKey;

    /**
     * Constructor copying the api key, device token and secret key of the given request.
     *
     * @param otaRequest the session request informations, may be null.
     */
    public SdkSessionRequest(final OtaSessionRequest otaRequest)
    {
        // With a null request nothing is copied and every field is null. Gson then omits all of
        // them unless null serialization is turned on.
        if (otaRequest == null)
        {
            return;
        }
        apiKey = otaRequest.getApiKey();
        deviceToken = otaRequest.getDeviceToken();
        secretKey = otaRequest.getSecretKey();
    }

    /**
     * Getter for the pushDeviceId.
     *
     * @return the pushDeviceId.
     */
    public String getPushDeviceId()
    {
        // The other fields have no getter here and are read only by Gson through reflection.
        return pushDeviceId;
    }

    /**
     * Setter for the api key.
     *
     * @param apiKey the api key.
     */
    public void setApiKey(final String apiKey)
    {
        this.apiKey = apiKey;
    }

    /**
     * Setter for the appId.
     *
     * @param appId the app id.
     */
    public void setAppId(final String appId)
    {
        this.appId = appId;
    }

    /**
     * Setter for the deviceRsaPublicKey.
     *
     * @param deviceRsaPublicKey the deviceRsaPublicKey to set.
     */
    public void setDeviceRsaPublicKey(final String deviceRsaPublicKey)
    {
        this.deviceRsaPublicKey = deviceRsaPublicKey;
    }

    /**
     * Setter for the deviceToken.
     *
     * @param deviceToken the deviceToken to set.
     */
    public void setDeviceToken(final String deviceToken)
    {
        this.deviceToken = deviceToken;
    }

    /**
     * Setter for the deviceUuid.
     *
     * @param deviceUuid the deviceUuid to set.
     */
    public void setDeviceUuid(final String deviceUuid)
    {
        this.deviceUuid = deviceUuid;
    }

    /**
     * Setter for the locale.
     *
     * @param locale the locale to set.
     */
    public void setLocale(final String locale)
    {
        this.locale = locale;
    }

    /**
     * Setter for the pushDeviceId.
     *
     * @param pushDeviceId the pushDeviceId to set.
     */
    public void setPushDeviceId(final String pushDeviceId)
    {
        this.pushDeviceId = pushDeviceId;
    }

    /**
     * Setter for the secretKey.
     *
     * @param secretKey the secretKey to set.
     */
    public void setSecretKey(final String secretKey)
    {
        this.secretKey = secretKey;
    }

    /**
     * Setter for the secretResponse.
     *
     * @param secretResponse the secretResponse to set.
     */
    public void setSecretResponse(final String secretResponse)
    {
        this.secretResponse = secretResponse;
    }

    /**
     * Setter for the tokenApi.
     *
     * @param tokenApi the tokenApi to set.
     */
    public void setTokenApi(final String tokenApi)
    {
        this.tokenApi = tokenApi;
    }

    /**
     * Setter for the userExtId.
     *
     * @param userExtId the userExtId to set.
     */
    public void setUserExtId(final String userExtId)
    {
        this.userExtId = userExtId;
    }

    /**
     * Setter for the userId.
     *
     * @param userId the userId to set.
     */
    public void setUserId(final Long userId)
    {
        this.userId = userId;
    }

}
