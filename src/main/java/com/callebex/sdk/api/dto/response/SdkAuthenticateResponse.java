package com.callebex.sdk.api.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestAccessDevice;

/**
 * DTO Response for Authenticate.
 */
public class SdkAuthenticateResponse implements ApiConstant
{
    /**
     * Filled by Gson from the server JSON. Any key missing from the answer leaves its field null.
     */
    @Expose
    @SerializedName("accessDevice")
    private RestAccessDevice accessDevice;

    @Expose
    @SerializedName("applicationKey")
    private String applicationKey;

    @Expose
    @SerializedName("secretApplicationKey")
    private String secretApplicationKey;

    @Expose
    @SerializedName("secretQuestion")
    private String secretQuestion;

    /**
     * The key arrives as a plain String, and its format is not checked here.
     */
    @Expose
    @SerializedName("serverRsaPublicKey")
    private String serverRsaPublicKey;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Getter for the accessDevice.
     *
     * @return the accessDevice.
     */
    public RestAccessDevice getAccessDevice()
    {
        return accessDevice;
    }

    /**
     * Getter for the applicationKey.
     *
     * @return the applicationKey.
     */
    public String getApplicationKey()
    {
        return applicationKey;
    }

    /**
     * Getter for the secretApplicationKey.
     *
     * @return the secretApplicationKey.
     */
    public String getSecretApplicationKey()
    {
        return secretApplicationKey;
    }

    /**
     * Getter for the secretQuestion.
     *
     * @return the secretQuestion.
     */
    public String getSecretQuestion()
    {
        return secretQuestion;
    }

    /**
     * Getter for the serverRsaPublicKey.
     *
     * @return the serverRsaPublicKey.
     */
    public String getServerRsaPublicKey()
    {
        return serverRsaPublicKey;
    }

    /**
     * Getter for the token.
     *
     * @return the token.
     */
    public String getToken()
    {
        // May be null when the answer carried no "token" key.
        return token;
    }

    /**
     * Setter for the accessDevice.
     *
     * @param accessDevice the accessDevice to set.
     */
    public void setAccessDevice(final RestAccessDevice accessDevice)
    {
        // Gson writes the fields directly and never calls these setters. They only matter when a
        // response is built by hand.
        this.accessDevice = accessDevice;
    }

    /**
     * Setter for the applicationKey.
     *
     * @param applicationKey the applicationKey to set.
     */
    public void setApplicationKey(final String applicationKey)
    {
        this.applicationKey = applicationKey;
    }

    /**
     * Setter for the secretApplicationKey.
     *
     * @param secretApplicationKey the secretApplicationKey to set.
     */
    public void setSecretApplicationKey(final String secretApplicationKey)
    {
        this.secretApplicationKey = secretApplicationKey;
    }

    /**
     * Setter for the secretQuestion.
     *
     * @param secretQuestion the secretQuestion to set.
     */
    public void setSecretQuestion(final String secretQuestion)
    {
        this.secretQuestion = secretQuestion;
    }

    /**
     * Setter for the serverRsaPublicKey.
     *
     * @param serverRsaPublicKey the serverRsaPublicKey to set.
     */
    public void setServerRsaPublicKey(final String serverRsaPublicKey)
    {
        this.serverRsaPublicKey = serverRsaPublicKey;
    }

    /**
     * Setter for the token.
     *
     * @param token the token to set.
     */
    public void setToken(final String token)
    {
        this.token = token;
    }
}
