/*
 * Holds one ECU message, read by Gson from the "ecu_message" object; unlike the list response, the
 * same key here maps to a single object.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import com.google.gson.annotations.SerializedName;

public class GetRtcSyncJsonResponse extends BaseResponse {

    @SerializedName("ecu_message")
    @Keep
    private EcuMessageJson ecuMessageJson;

    public EcuMessageJson getEcuMessageJson() {
        return ecuMessageJson;
    }
}
