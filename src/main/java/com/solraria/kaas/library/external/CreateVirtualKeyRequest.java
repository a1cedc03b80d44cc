/*
 * Immutable request describing a virtual key to create: shared device, validity window, allowed
 * actions and their count, and optional CSM counter flags and client data. Values enter only
 * through the nested Builder. Its constructor takes the required fields and its chainable setters
 * fill the optional ones, then build copies every builder field into the private constructor.
 * Getters return the stored values, and toString prints them all on separate lines.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

public class CreateVirtualKeyRequest {
    private final String id;
    private final String sharedDeviceId;
    private final DateTime validityStartDate;
    private final DateTime validityEndDate;
    private final Long accessDeviceNumberOfActionsAllowed;
    private final String accessDeviceActionsAllowed;
    private final Boolean flagAccessDevicePublicKeyOnline;
    /**
     * These two flags and the three csm strings stay null unless the matching Builder setter is
     * called.
     */
    private final Boolean csmFreezeSecurityCounterFlag;
    private final Boolean csmIncrementSecurityCounterFlag;
    private final String csmClientData;
    private final String csmClientSecurityData;
    private final String csmClientSecurityCode;

    public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    public Long getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    public String getCsmClientData() {
        return csmClientData;
    }

    public String getCsmClientSecurityCode() {
        return csmClientSecurityCode;
    }

    public String getCsmClientSecurityData() {
        return csmClientSecurityData;
    }

    public Boolean getCsmFreezeSecurityCounterFlag() {
        return csmFreezeSecurityCounterFlag;
    }

    public Boolean getCsmIncrementSecurityCounterFlag() {
        return csmIncrementSecurityCounterFlag;
    }

    public Boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    public String getId() {
        return id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    @Override
    public String toString() {
        // Each field goes on its own tab-indented line, strings are wrapped in single quotes, and
        // nulls print as the text null. Every value appears as given, including the csm security
        // fields.
        return "CreateVirtualKeyRequest{" + "\n\tid='"
                + id + '\'' + ",\n\tsharedDeviceId='"
                + sharedDeviceId + '\''
                + ",\n\tvalidityStartDate="
                + validityStartDate
                + ",\n\tvalidityEndDate="
                + validityEndDate
                + ",\n\taccessDeviceNumberOfActionsAllowed="
                + accessDeviceNumberOfActionsAllowed
                + ",\n\taccessDeviceActionsAllowed='"
                + accessDeviceActionsAllowed + '\''
                + ",\n\tflagAccessDevicePublicKeyOnline="
                + flagAccessDevicePublicKeyOnline
                + ",\n\tcsmFreezeSecurityCounterFlag="
                + csmFreezeSecurityCounterFlag
                + ",\n\tcsmIncrementSecurityCounterFlag="
                + csmIncrementSecurityCounterFlag
                + ",\n\tcsmClientData='"
                + csmClientData + '\'' + ",\n\tcsmClientSecurityData='"
                + csmClientSecurityData + '\'' + ",\n\tcsmClientSecurityCode='"
                + csmClientSecurityCode + '\'' + ",\n" + '}';
    }

    /**
     * Copies field by field, so later setter calls on the same Builder change only requests built
     * after them. The builder's client-prefixed names land in the access-device fields here.
     */
    private CreateVirtualKeyRequest(Builder builder) {
        id = builder.id;
        sharedDeviceId = builder.sharedDeviceId;
        validityStartDate = builder.validityStartDate;
        validityEndDate = builder.validityEndDate;
        // Example: a builder made with clientDeviceNumberOfActionsAllowed 5 yields a request whose
        // getAccessDeviceNumberOfActionsAllowed() returns 5.
        this.accessDeviceNumberOfActionsAllowed =
                builder.clientDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed =
                builder.clientDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline =
                builder.flagClientDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag =
                builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag =
                builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    public static class Builder {
        private String id;
        private final String sharedDeviceId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final Long clientDeviceNumberOfActionsAllowed;
        private final String clientDeviceActionsAllowed;
        private final Boolean flagClientDevicePublicKeyOnline;
        /**
         * Optional values, left null until a setter runs; each setter returns this for chaining.
         */
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        public Builder(String id,
                       @NonNull String sharedDeviceId,
                       @NonNull DateTime validityStartDate,
                       @NonNull DateTime validityEndDate,
                       @NonNull Long clientDeviceNumberOfActionsAllowed,
                       @NonNull String clientDeviceActionsAllowed,
                       @NonNull Boolean flagClientDevicePublicKeyOnline) {
            this.id = id;
            this.sharedDeviceId = sharedDeviceId;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
            this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
            this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
        }

        public Builder setCsmFreezeSecurityCounterFlag(Boolean csmFreezeSecurityCounterFlag) {
            this.csmFreezeSecurityCounterFlag = csmFreezeSecurityCounterFlag;
            return this;
        }

        public Builder setCsmIncrementSecurityCounterFlag(Boolean csmIncrementSecurityCounterFlag) {
            this.csmIncrementSecurityCounterFlag = csmIncrementSecurityCounterFlag;
            return this;
        }

        public Builder setCsmClientData(String csmClientData) {
            this.csmClientData = csmClientData;
            return this;
        }

        public Builder setCsmClientSecurityData(String csmClientSecurityData) {
            this.csmClientSecurityData = csmClientSecurityData;
            return this;
        }

        public Builder setCsmClientSecurityCode(String csmClientSecurityCode) {
            this.csmClientSecurityCode = csmClientSecurityCode;
            return this;
        }

        /**
         * Each call makes a new request from the current values, so one builder can produce
         * several requests. Joda DateTime is immutable, so shared dates cannot change underneath
         * them.
         */
        public CreateVirtualKeyRequest build() {
            return new CreateVirtualKeyRequest(this);
        }
    }
}
