package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Fields that every KaaS API answer carries; on an error, its code and message. */
public class BaseResponse {

    @SerializedName("code")
    @Keep
    private int code;

    @SerializedName("message")
    @Keep
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
