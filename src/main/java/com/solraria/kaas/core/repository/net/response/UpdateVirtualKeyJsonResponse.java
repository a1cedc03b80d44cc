/*
 * Holds the virtual key an update call returns, read by Gson from the "virtualKey" object; null
 * when that key is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.google.gson.annotations.SerializedName;

public class UpdateVirtualKeyJsonResponse extends BaseResponse {

    @SerializedName("virtualKey")
    @Keep
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey(){
        return virtualKeysJson;
    }
}
