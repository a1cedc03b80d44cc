/*
 * Holds one outgoing command as two strings, which Gson writes under the keys encoded_message and
 * shared_device_id. Callers fill it through the two setters, and it has no getters.
 */
package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class EcuCommandJson {

    @Keep
    @SerializedName("encoded_message")
    private String encodedCommand;

    @Keep
    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    public final void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }

    public final void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }
}
