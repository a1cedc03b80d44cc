/*
 * Read-only view of one received message. Gson fills the four private fields by reflection,
 * because the class has no setters and no explicit constructor, and callers read them through the
 * getters.
 */
package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class EcuMessageJson {

    /**
     * A key missing from the JSON leaves these longs at 0 and the strings null, since only keys
     * that are present get assigned.
     */
    @Keep
    @SerializedName("id")
    private long id;

    @Keep
    @SerializedName("serial_number")
    private long serialNumber;

    @Keep
    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    @Keep
    @SerializedName("encoded_message")
    private String encodedMessage;

    public final long getId() {
        return id;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final String getEncodedMessage() {
        return encodedMessage;
    }

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }
}
