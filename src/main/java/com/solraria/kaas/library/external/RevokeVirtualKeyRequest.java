package com.solraria.kaas.library.external;

import androidx.annotation.NonNull;

/**
 * Request to the KaaS Library when revoking Virtual Key.
 */
public class RevokeVirtualKeyRequest {

    /**
     * Id of the virtual key which should be revoked.
     */
    @NonNull
    private final String id;

    @Override
    public String toString() {
        return "RevokeVirtualKeyRequest{" + "\n" +
                "\tid='" + id + '\'' + "\n"+
                '}';
    }

    private RevokeVirtualKeyRequest(Builder builder) {
        this.id = builder.id;
    }

    public @NonNull String getId() {
        return id;
    }

    public static class Builder {

        private final String id;


        public Builder(@NonNull String id) {
            this.id = id;
        }

        public RevokeVirtualKeyRequest build() {
            return new RevokeVirtualKeyRequest(this);
        }
    }
}
