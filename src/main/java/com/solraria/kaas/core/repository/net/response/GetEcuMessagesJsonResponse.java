/*
 * Holds the list of ECU messages a response carries, read by Gson from the JSON array under
 * "ecu_message".
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEcuMessagesJsonResponse extends BaseResponse {

    @SerializedName("ecu_message")
    @Keep
    private List<EcuMessageJson> ecuMessages;

    /**
     * Null, not an empty list, when the key is absent.
     */
    public List<EcuMessageJson> getEcuMessages() {
        return ecuMessages;
    }
}
