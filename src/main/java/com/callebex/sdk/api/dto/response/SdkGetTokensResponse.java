package com.callebex.sdk.api.dto.response;

import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.dto.rest.RestVirtualKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Result of the key server's key/generateToken call: the key with its new virtual keys. */
public class SdkGetTokensResponse implements ApiConstant {
    @Expose
    @SerializedName("key")
    private RestKey key;

    @Expose
    @SerializedName("virtualKeys")
    private List<RestVirtualKey> virtualKeys;

    public RestKey getKey() {
        return key;
    }

    public List<RestVirtualKey> getVirtualKeys() {
        return virtualKeys;
    }
}
