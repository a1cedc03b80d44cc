/*
 * Body for revoking a virtual key. The Builder takes only the key's id, and build() yields an
 * immutable request that Gson sends as {"id": ...}. getId lets callers read the id back.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RevokeVirtualKeyJsonRequest {

    @Keep
    @SerializedName("id")
    private final String id;

    public String getId() {
        return id;
    }

    private RevokeVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
    }

    public static class Builder {
        //Required parameters
        private final String id;

        public Builder(String id) {
            this.id = id;
        }

        public RevokeVirtualKeyJsonRequest build() {
            return new RevokeVirtualKeyJsonRequest(this);
        }
    }

}
