package com.callebex.sdk.api.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestKey;

/**
 * DTO response for Set Private Mode.
 */
public class SdkSetPrivateModeResponse implements ApiConstant
{
    /**
     * Null when the answer has no "key" entry, and getKey returns it as is.
     */
    @Expose
    @SerializedName("key")
    private RestKey key;

    /**
     * Getter for the key.
     *
     * @return the key.
     */
    public RestKey getKey()
    {
        return key;
    }

    /**
     * Setter for the key.
     *
     * @param key the key to set.
     */
    public void setKey(final RestKey key)
    {
        this.key = key;
    }
}
