package com.callebex.sdk.api.dto.response;

import com.callebex.sdk.api.ApiConstant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Result of the key server's time call: the secured time for the vehicle's box. */
public class SdkRtcTimeResponse implements ApiConstant {
    @Expose
    @SerializedName("vehicleId")
    private Long vehicleId;

    @Expose
    @SerializedName("moduleRandom")
    private String moduleRandom;

    @Expose
    @SerializedName(value = "time", alternate = {"serverTime"})
    private String time;

    public String getTime() {
        return time;
    }
}
