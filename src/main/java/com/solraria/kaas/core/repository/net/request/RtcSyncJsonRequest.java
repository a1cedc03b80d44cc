/*
 * Body for an RTC sync call, built in two steps. The Builder constructor takes the request id and
 * the shared device id. The optional function code may then be set through a chained setter,
 * before build() copies all three into final fields.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RtcSyncJsonRequest {

    /**
     * Unlike the snake_case bodies, these keys are camelCase, and the id goes out under
     * rtcRequest, not rtcRequestId.
     */
    @Keep
    @SerializedName("rtcRequest")
    private final String rtcRequestId;

    @Keep
    @SerializedName("sharedDeviceId")
    private final String sharedDeviceId;

    /**
     * Left null when setFunctionCode is never called. Under Gson's default settings the
     * functionCode key is then omitted from the body.
     */
    @Keep
    @SerializedName("functionCode")
    private final Integer functionCode;

    public Integer getFunctionCode() {
        return functionCode;
    }

    public String getRtcRequestId() {
        return rtcRequestId;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    private RtcSyncJsonRequest(Builder builder) {
        this.rtcRequestId = builder.rtcRequestId;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.functionCode = builder.functionCode;
    }

    public static class Builder {
        //Required parameters
        private final String rtcRequestId;
        private final String sharedDeviceId;
        // Optional parameter
        private Integer functionCode;

        public Builder(String rtcRequestId, String sharedDeviceId) {
            this.rtcRequestId = rtcRequestId;
            this.sharedDeviceId = sharedDeviceId;
        }

        // Setters
        public Builder setFunctionCode(Integer functionCode) {
            this.functionCode = functionCode;
            // Returning the Builder lets the setter chain straight into build(), for example new
            // Builder(id, deviceId).setFunctionCode(code).build().
            return this;
        }

        public RtcSyncJsonRequest build() {
            return new RtcSyncJsonRequest(this);
        }

    }

}
