/*
 * Holds the list of virtual keys a response carries, read by Gson from the JSON array under
 * "virtualKeys".
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVirtualKeysJsonResponse extends BaseResponse {

    @SerializedName("virtualKeys")
    @Keep
    private List<VirtualKeyJson> virtualKeysJsons;

    /**
     * Returns null rather than an empty list when the key is missing.
     */
    public List<VirtualKeyJson> getVirtualKeys(){
        return virtualKeysJsons;
    }
}
