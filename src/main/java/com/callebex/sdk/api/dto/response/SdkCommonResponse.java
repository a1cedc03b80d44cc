package com.callebex.sdk.api.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestServerError;
import com.callebex.sdk.api.dto.rest.RestServerInformation;

/**
 * Common DTO to treat server answers.
 *
 * @param <E> the DTO object contained in the answer.
 */
public class SdkCommonResponse<E> implements ApiConstant
{
    /**
     * E is erased at runtime, so Gson can fill this with the right type only when given the full
     * parameterized type, for example through a TypeToken. With the raw class, an object result
     * comes back as a map.
     */
    @Expose
    @SerializedName("result")
    private E otaResult;

    /**
     * Nothing here ties result and serverError together, so callers must check each one for null.
     */
    @Expose
    @SerializedName("serverError")
    private RestServerError serverError;

    @Expose
    @SerializedName("serverInformation")
    private RestServerInformation serverInformation;

    /**
     * General Getter for the OTA result.
     *
     * @return the server result.
     */
    public E getResult()
    {
        // Returns null when the answer had no "result" key.
        return otaResult;
    }

    /**
     * Getter for the serverError.
     *
     * @return the serverError.
     */
    public RestServerError getServerError()
    {
        return serverError;
    }

    /**
     * Getter for the serverInformation.
     *
     * @return the serverInformation.
     */
    public RestServerInformation getServerInformation()
    {
        return serverInformation;
    }

    /**
     * Setter for the otaResult.
     *
     * @param otaResult the OtaResult to set.
     */
    public void setResult(final E otaResult)
    {
        this.otaResult = otaResult;
    }

    /**
     * Setter for the serverError.
     *
     * @param serverError the serverError to set.
     */
    public void setServerError(final RestServerError serverError)
    {
        this.serverError = serverError;
    }

    /**
     * Setter for the serverInformation.
     *
     * @param serverInformation the serverInformation to set.
     */
    public void setServerInformation(final RestServerInformation serverInformation)
    {
        this.serverInformation = serverInformation;
    }
}
