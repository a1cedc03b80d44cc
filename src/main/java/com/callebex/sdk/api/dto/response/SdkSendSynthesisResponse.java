package com.callebex.sdk.api.dto.response;

import com.callebex.sdk.api.ApiConstant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Result of the key server's synthesis call: how many syntheses it received. */
public class SdkSendSynthesisResponse implements ApiConstant {
    @Expose
    @SerializedName("received")
    private int received;

    public int getReceived() {
        return received;
    }
}
