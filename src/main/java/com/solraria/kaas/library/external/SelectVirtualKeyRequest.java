package com.solraria.kaas.library.external;

import androidx.annotation.Nullable;

/**
 * Selects a virtual key either by object or by id. At most one of the two fields is set, and the
 * public no-arg constructor leaves both null.
 */
public class SelectVirtualKeyRequest {

    /**
     * Actual virtual key selected by library user.
     */
    @Nullable
    private final VirtualKey virtualKey;

    /**
     * Id of the virtual key selected by library user.
     */
    @Nullable
    private final String virtualKeyId;

    private SelectVirtualKeyRequest(VirtualKey virtualKey) {
        this.virtualKey = virtualKey;
        this.virtualKeyId = null;
    }

    private SelectVirtualKeyRequest(String virtualKeyId) {
        this.virtualKey = null;
        this.virtualKeyId = virtualKeyId;
    }

    public SelectVirtualKeyRequest() {
        this.virtualKey = null;
        this.virtualKeyId = null;
    }

    /**
     * Create a request which selects the given virtual key.
     */
    public static SelectVirtualKeyRequest fromVirtualKey(VirtualKey virtualKey) {
        // A null key is not rejected, which gives a request with the same content as the no-arg
        // one.
        return new SelectVirtualKeyRequest(virtualKey);
    }
    /**
     * Create a request which selects the virtual key with the given id.
     */
    public static SelectVirtualKeyRequest fromVirtualKeyId(String virtualKeyId) {
        return new SelectVirtualKeyRequest(virtualKeyId);
    }


    public @Nullable VirtualKey getVirtualKey() {
        return virtualKey;
    }

    public @Nullable String getVirtualKeyId() {
        return virtualKeyId;
    }

    @Override
    public String toString() {
        return "SelectVirtualKeyRequest{" + "\n"+
                "\tvirtualKey=" + virtualKey +
                ",\n\tvirtualKeyId='" + virtualKeyId + '\'' + "\n" +
                '}';
    }
}
