/*
 * Describes one virtual key received as JSON: its identity and version, the target device's id,
 * module type and public key, validity and interval date ranges, the actions allowed, Bluetooth
 * advertising data and a signature. Gson fills every private field by reflection through the
 * implicit no-arg constructor. The class offers only getters, so instances stay read-only to the
 * rest of the app. Keys absent from the JSON leave numbers at 0, the boolean false and object
 * fields null.
 */
package com.solraria.kaas.core.repository.net.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class VirtualKeyJson {

    @Keep
    @SerializedName("id")
    private String id;

    @Keep
    @SerializedName("serial_number")
    private long serialNumber;

    /**
     * Read from the JSON key version, while the update request sends its version under vk_version.
     */
    @Keep
    @SerializedName("version")
    private long virtualKeyVersion;

    @Keep
    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    @Keep
    @SerializedName("shared_device_module_type")
    private String sharedDeviceModuleType;

    @Keep
    @SerializedName("shared_device_public_key")
    private String sharedDevicePublicKey;

    /**
     * Gson has no built-in handling for Joda DateTime, so the four date fields here can only be
     * parsed if the Gson instance in use has a DateTime adapter.
     */
    @Keep
    @SerializedName("validity_start_date")
    private DateTime validityStartDate;

    @Keep
    @SerializedName("validity_end_date")
    private DateTime validityEndDate;

    @Keep
    @SerializedName("device_filter_key")
    private String deviceFilterKey;

    @Keep
    @SerializedName("ecu_message_version")
    private long ecuMessageVersion;

    /**
     * The JSON keys say client_device while the fields and getters say accessDevice; only the keys
     * must match the server's JSON, so renaming the fields is harmless but editing a key breaks
     * parsing.
     */
    @Keep
    @SerializedName("client_device_number_of_actions_allowed")
    private int accessDeviceNumberOfActionsAllowed;

    @Keep
    @SerializedName("client_device_actions_allowed")
    private String accessDeviceActionsAllowed;

    /**
     * As a primitive boolean this reads false both when the server sends false and when the key is
     * missing, so the two cases cannot be told apart.
     */
    @Keep
    @SerializedName("client_device_public_key_online_flag")
    private boolean flagAccessDevicePublicKeyOnline;

    @Keep
    @SerializedName("service_uuid")
    private String serviceUUID;

    @Keep
    @SerializedName("bluetooth_name")
    private String bluetoothName;

    @Keep
    @SerializedName("interval_start_date")
    private DateTime intervalStartDate;

    @Keep
    @SerializedName("interval_end_date")
    private DateTime intervalEndDate;

    /**
     * Kept as the raw string from the JSON; nothing in this class checks or decodes it.
     */
    @Keep
    @SerializedName("signature_middleware")
    private String signatureMiddleware;


    public final String getId() {
        return id;
    }

    public final long getSerialNumber() {
        return serialNumber;
    }

    public final long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public final String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public final String getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public final String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    public final DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public final DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public final String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public final long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    public final int getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    public final String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    public final boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    public final String getServiceUUID() {
        return serviceUUID;
    }

    public final String getBluetoothName() {
        return bluetoothName;
    }

    public final DateTime getIntervalStartDate() {
        return intervalStartDate;
    }

    public final DateTime getIntervalEndDate() {
        return intervalEndDate;
    }

    public final String getSignatureMiddleware() {
        return signatureMiddleware;
    }
}
