/*
 * Body for updating the client device's push id. The Builder takes the id, build() copies it into
 * an immutable request, and Gson sends it as {"pushId": ...}.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class UpdateClientDeviceJsonRequest {

    @Keep
    @SerializedName("pushId")
    private final String pushId;

    public String getPushId() {
        return pushId;
    }

    /**
     * Private, so an instance can only come from Builder.build().
     */
    private UpdateClientDeviceJsonRequest(UpdateClientDeviceJsonRequest.Builder builder) {
        this.pushId = builder.pushId;
    }

    public static class Builder {
        //Required parameters
        private String pushId;

        public Builder(String pushId) {
            this.pushId = pushId;
        }

        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(this);
        }
    }

}
