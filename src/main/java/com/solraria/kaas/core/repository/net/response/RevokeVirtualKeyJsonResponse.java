/*
 * Holds the virtual key a revocation call returns, read by Gson from the "virtualKey" object, the
 * same shape as the create and update responses.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.google.gson.annotations.SerializedName;

public class RevokeVirtualKeyJsonResponse extends BaseResponse {

    @SerializedName("virtualKey")
    @Keep
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey(){
        return virtualKeysJson;
    }
}
