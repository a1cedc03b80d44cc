/*
 * Builds the JSON body for creating a virtual key. The Builder's constructor takes the integrator
 * id, shared device id, validity range and allowed-action settings, and build() passes the Builder
 * to the private constructor. That constructor copies each value into a final field, so a built
 * request cannot change. Gson then writes the fields under snake_case keys. The Builder is the
 * only way to get an instance.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class CreateVirtualKeyJsonRequest {

    /**
     * The field is named id but goes out under integrator_id, not id.
     */
    @Keep
    @SerializedName("integrator_id")
    private final String id;

    @Keep
    @SerializedName("shared_device_id")
    private final String sharedDeviceId;

    /**
     * Serializing these needs a DateTime adapter on the Gson instance, because Gson has no
     * built-in Joda support.
     */
    @Keep
    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;

    @Keep
    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;

    /**
     * Boxed types let this value and the two flags below be null. Unless the Gson instance enables
     * serializeNulls, a null field is left out of the body instead of being sent as null.
     */
    @Keep
    @SerializedName("client_device_number_of_actions_allowed")
    private final Long accessDeviceNumberOfActionsAllowed;

    @Keep
    @SerializedName("client_device_actions_allowed")
    private final String accessDeviceActionsAllowed;

    @Keep
    @SerializedName("client_device_public_key_online_flag")
    private final Boolean flagAccessDevicePublicKeyOnline;

    @Keep
    @SerializedName("csm_freeze_security_counter_flag")
    private final Boolean csmFreezeSecurityCounterFlag;

    @Keep
    @SerializedName("csm_increment_security_counter_flag")
    private final Boolean csmIncrementSecurityCounterFlag;

    @Keep
    @SerializedName("csm_client_data")
    private final String csmClientData;

    @Keep
    @SerializedName("csm_client_security_data")
    private final String csmClientSecurityData;

    @Keep
    @SerializedName("csm_client_security_code")
    private final String csmClientSecurityCode;

    /**
     * Copies every Builder field one to one. The Builder's clientDevice names map onto the
     * accessDevice fields, which Gson sends under client_device keys, so a field added to one
     * class must be added and copied in both.
     */
    private CreateVirtualKeyJsonRequest(Builder builder){
        this.id = builder.id;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.clientDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.clientDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagClientDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    /**
     * Collects the values before the request exists. Several fields are final and set only by the
     * constructor, so they are fixed once the Builder is created.
     */
    public static class Builder{
        //Required parameters
        private final String sharedDeviceId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final Long clientDeviceNumberOfActionsAllowed;
        private final String clientDeviceActionsAllowed;
        private final Boolean flagClientDevicePublicKeyOnline;
        //Optional parameter
        private String id;
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Order matters because several parameters share a type. id and sharedDeviceId are both
         * strings, and the two DateTime values are start then end, so swapping arguments compiles
         * without error and sends the wrong values.
         */
        public Builder(String id, String sharedDeviceId, DateTime validityStartDate, DateTime validityEndDate, Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed, Boolean flagAccessDevicePublicKeyOnline) {
            this.id = id;
            this.sharedDeviceId = sharedDeviceId;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.clientDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.clientDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagClientDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Each call makes a new request from the Builder's current values, so one Builder can
         * produce several requests with the same contents.
         */
        public CreateVirtualKeyJsonRequest build(){
            return new CreateVirtualKeyJsonRequest(this);
        }
    }

}
