/*
 * Gson reads the key server's answer to enabling a key into this class; getKey returns null when
 * the key member is absent.
 */
package com.callebex.sdk.api.dto.response;

import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Result of the key server's key/enable call. */
public class SdkEnableKeyResponse implements ApiConstant {
    @Expose
    @SerializedName("key")
    private RestKey key;

    public RestKey getKey() {
        return key;
    }
}
