/*
 * Holds the server time that Gson reads from "timestamp", kept as the raw string with no parsing
 * here.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class ServerTimeJsonResponse extends BaseResponse {

    @SerializedName("timestamp")
    @Keep
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
