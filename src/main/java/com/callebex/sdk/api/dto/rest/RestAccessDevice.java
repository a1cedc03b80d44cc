package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The access device (this phone) as registered by the key server. */
public class RestAccessDevice {
    @Expose
    @SerializedName("uuid")
    private String uuid;

    public String getUuid() { return uuid; }
}
