package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Server information block of every key server answer: the server's clock. */
public class RestServerInformation {
    @Expose
    @SerializedName("serverTime")
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}
