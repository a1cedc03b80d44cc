/*
 * Body for updating a virtual key. A Builder collects the version, integrator id, validity range
 * and allowed-action settings, and build() copies them into final fields that Gson serializes
 * under snake_case keys. Two Builder constructors take the integrator id as either a Long or a
 * String and otherwise do the same thing; the Long one turns the id into text first. Only
 * getIntegratorId exposes a value back to callers.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class UpdateVirtualKeyJsonRequest {

    /**
     * Sent under vk_version, while the received key JSON uses version. It is boxed, so a null
     * version drops the key under Gson defaults.
     */
    @Keep
    @SerializedName("vk_version")
    private final Integer version;

    /**
     * Always held as a String, whichever Builder constructor supplied it.
     */
    @Keep
    @SerializedName("integrator_id")
    private final String integratorId;

    @Keep
    @SerializedName("shared_device_id")
    private final Long sharedDeviceId;

    @Keep
    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;

    @Keep
    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;

    /**
     * The JSON key says client_device, while the field and Builder parameter say accessDevice; the
     * key is what the server matches.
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

    public String getIntegratorId(){
        return integratorId;
    }

    /**
     * Copies the Builder field by field, so any field added to the Builder needs a matching line
     * here.
     */
    private UpdateVirtualKeyJsonRequest(Builder builder) {
        this.version = builder.version;
        this.integratorId = builder.integratorId;
        this.sharedDeviceId = null;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagAccessDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    public static class Builder {
        //Required parameters
        private final String integratorId;
        private Integer version;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final Long accessDeviceNumberOfActionsAllowed;
        private final String accessDeviceActionsAllowed;
        private final Boolean flagAccessDevicePublicKeyOnline;
        //Optional parameter
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * A bare null literal as the first argument matches both constructors, and the call fails
         * to compile as ambiguous. Callers must cast null to Long or String.
         */
        public Builder(Long integratorId, Integer version, DateTime validityStartDate, DateTime validityEndDate, Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed, Boolean flagAccessDevicePublicKeyOnline) {
            // For a Long argument, String.valueOf resolves to its Object overload. So 42L becomes
            // "42", and a null Long becomes the four-letter text "null" instead of a null field.
            this.integratorId = String.valueOf(integratorId);
            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Stores the id as given. A null String stays null here, and under Gson defaults the
         * integrator_id key is then left out.
         */
        public Builder(String integratorId, Integer version, DateTime validityStartDate, DateTime validityEndDate, Long accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed, Boolean flagAccessDevicePublicKeyOnline) {
            this.integratorId = integratorId;
            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Each call creates a new request from the Builder's current values, so repeated calls
         * give separate but equal requests.
         */
        public UpdateVirtualKeyJsonRequest build(){
            return new UpdateVirtualKeyJsonRequest(this);
        }
    }

}
