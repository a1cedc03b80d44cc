/*
 * Gson fills the keys list from the keys member of the server's answer. getKeys returns null when
 * that member is absent, and setKeys replaces the whole list.
 */
package com.callebex.sdk.api.dto.response;

import com.callebex.sdk.api.ApiConstant;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Result of the key server's keys call. */
public class SdkGetKeysResponse implements ApiConstant {
    @Expose
    @SerializedName("keys")
    private List<RestKey> keys;

    public List<RestKey> getKeys() {
        return keys;
    }

    public void setKeys(List<RestKey> keys) {
        this.keys = keys;
    }
}
