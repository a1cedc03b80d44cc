package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

/**
 * Request to update a virtual key, created through its {@link Builder}.
 */
public class UpdateVirtualKeyRequest {
    
    /**
     * @return Action Allowed Content
     */
    public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }
    
    /**
     * @return the accessDeviceNumberOfActionsAllowed
     */
    public Long getAccessDeviceNumberOfActionsAllowed() {
        // Boxed value. It may be null, and unboxing it into a long throws NullPointerException.
        return accessDeviceNumberOfActionsAllowed;
    }
    
    /**
     * @return the csmClientData
     */
    public String getCsmClientData() {
        return csmClientData;
    }
    
    /**
     * @return the csmClientSecurityCode
     */
    public String getCsmClientSecurityCode() {
        return csmClientSecurityCode;
    }
    
    /**
     * @return the csmClientSecurityData
     */
    public String getCsmClientSecurityData() {
        return csmClientSecurityData;
    }
    
    /**
     * @return the csmFreezeSecurityCounterFlag
     */
    public Boolean getCsmFreezeSecurityCounterFlag() {
        // Boxed flag. It is null unless a value was set, so assigning it straight to a boolean
        // throws NullPointerException.
        return csmFreezeSecurityCounterFlag;
    }
    
    /**
     * @return the csmIncrementSecurityCounterFlag
     */
    public Boolean getCsmIncrementSecurityCounterFlag() {
        return csmIncrementSecurityCounterFlag;
    }
    
    /**
     * @return the flagAccessDevicePublicKeyOnline
     */
    public Boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }
    
    /**
     * @return the id
     */
    public Long getId() {
        // Null when the request came from the integrator-ID builder constructor. Each constructor
        // sets exactly one of id and integratorId, and the other stays null unless the caller
        // passes null.
        return id;
    }
    
    /**
     * @return integrator ID
     */
    public String getIntegratorId() {
        // Null when the request came from the numeric-ID builder constructor.
        return integratorId;
    }
    
    /**
     * @return the validityEndDate
     */
    public DateTime getValidityEndDate() {
        // Joda DateTime is immutable, so handing out the field cannot change this request.
        return validityEndDate;
    }
    
    /**
     * @return the validityStartDate
     */
    public DateTime getValidityStartDate() {
        return validityStartDate;
    }
    
    /**
     * @return the version
     */
    public Integer getVersion() {
        return version;
    }
    
    
    /**
     * Action Allowed Content
     **/
    private final String accessDeviceActionsAllowed;
    
    /**
     * Number of actions allowed
     **/
    private final Long accessDeviceNumberOfActionsAllowed;
    
    /**
     * Client data of the request
     **/
    private final String csmClientData;
    
    /**
     * Client security code of the request
     */
    private final String csmClientSecurityCode;
    
    /**
     * Client security data of the request
     */
    private final String csmClientSecurityData;
    
    /**
     * Used to freeze the security counter
     **/
    private final Boolean csmFreezeSecurityCounterFlag;
    
    /**
     * Used to increment the security counter
     **/
    private final Boolean csmIncrementSecurityCounterFlag;
    
    /**
     * Access device public key online flag
     **/
    private final Boolean flagAccessDevicePublicKeyOnline;
    
    /**
     * Id of the virtual Key to update
     */
    private final Long id;
    
    /**
     * integrator ID
     */
    private final String integratorId;
    
    /**
     * Virtual key end validation date
     */
    private final DateTime validityEndDate;
    
    /**
     * Virtual key start validation date
     */
    private final DateTime validityStartDate;
    
    /**
     * Version of the virtual key
     */
    private final Integer version;
    
    /**
     * @param builder builder used to create the request
     */
    private UpdateVirtualKeyRequest(final Builder builder) {
        // Plain field copies with no checks. Nulls and a start date later than the end date pass
        // through unchanged, and the order of these assignments does not matter.
        this.version = builder.version;
        this.integratorId = builder.integratorId;
        this.id = builder.id;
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
    
    /**
     * Class implementing the builder for the class UpdateVirtualKeyRequest.
     */
    public static class Builder {
        /**
         * Client data of the request
         **/
        private String csmClientData;
        
        /**
         * Client security code of the request
         */
        private String csmClientSecurityCode;
        
        /**
         * Client security data of the request
         */
        private String csmClientSecurityData;
        
        /**
         * Attribute to indicate the status of the flag
         **/
        private Boolean csmFreezeSecurityCounterFlag;
        
        /**
         * Attribute to indicate the status of the flag
         **/
        private Boolean csmIncrementSecurityCounterFlag;
        
        /**
         * ID of the virtual key to update
         */
        private final Long id;
        
        /**
         * Integrator ID of the virtual key to update
         */
        private final String integratorId;
        
        /**
         * Version of the virtual key
         */
        private Integer version;
        
        /**
         * new validity start date requested
         */
        private final DateTime validityStartDate;
        
        /**
         * new validity end date requested
         */
        private final DateTime validityEndDate;
        
        /**
         * new number of access requested
         */
        private final Long accessDeviceNumberOfActionsAllowed;
        
        /**
         * new action allowed
         */
        private final String accessDeviceActionsAllowed;
        
        /**
         * Attribute to indicate the status of the flag
         **/
        private final Boolean flagAccessDevicePublicKeyOnline;
        
        /**
         * Constructor to create a builder from the ID of the virtualKey.
         * @param newId virtualKey ID
         * @param newVersion version of the virtualKey
         * @param newValidityStartDate new validity start date
         * @param newValidityEndDate new validity end date
         * @param newAccessDeviceNumberOfActionsAllowed new number of access
         * @param newAccessDeviceActionsAllowed new action allowed
         * @param newFlagAccessDevicePublicKeyOnline Attribute to indicate the status of the flag
         */
        public Builder( final Long newId,
                        final Integer newVersion,
                        final DateTime newValidityStartDate,
                        final DateTime newValidityEndDate,
                        final Long newAccessDeviceNumberOfActionsAllowed,
                        final String newAccessDeviceActionsAllowed,
                        final Boolean newFlagAccessDevicePublicKeyOnline) {
            // The two constructors differ only in the type of the first parameter. A literal null
            // in that position matches both and does not compile without a cast to Long or String.
            this.id = newId;
            // Only the numeric ID identifies the key. The integrator ID is left null.
            this.integratorId = null;
            this.version = newVersion;
            this.validityStartDate = newValidityStartDate;
            this.validityEndDate = newValidityEndDate;
            this.accessDeviceNumberOfActionsAllowed = newAccessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = newAccessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = newFlagAccessDevicePublicKeyOnline;
        }
        
        /**
         * Constructor to create a builder from the integrator ID of the virtualKey.
         * @param newIntegratorId virtualKey integrator ID
         * @param newVersion version of the virtualKey
         * @param newValidityStartDate new validity start date
         * @param newValidityEndDate new validity end date
         * @param newAccessDeviceNumberOfActionsAllowed new number of access
         * @param newAccessDeviceActionsAllowed new action allowed
         * @param newFlagAccessDevicePublicKeyOnline Attribute to indicate the status of the flag
         */
        public Builder( final String newIntegratorId,
                        final Integer newVersion,
                        final DateTime newValidityStartDate,
                        final DateTime newValidityEndDate,
                        final Long newAccessDeviceNumberOfActionsAllowed,
                        final String newAccessDeviceActionsAllowed,
                        final Boolean newFlagAccessDevicePublicKeyOnline) {
            // Only the integrator ID identifies the key. The numeric ID is left null.
            this.id = null;
            this.integratorId = newIntegratorId;
            this.version = newVersion;
            this.validityStartDate = newValidityStartDate;
            this.validityEndDate = newValidityEndDate;
            this.accessDeviceNumberOfActionsAllowed = newAccessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = newAccessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = newFlagAccessDevicePublicKeyOnline;
        }
        
        /**
         * @param newCsmClientData client data of the request
         * @return this builder
         */
        public Builder setCsmClientData(final String newCsmClientData) {
            this.csmClientData = newCsmClientData;
            return this;
        }
        
        /**
         * @param newCsmClientSecurityCode client security code of the request
         * @return this builder
         */
        public Builder setCsmClientSecurityCode(final String newCsmClientSecurityCode) {
            this.csmClientSecurityCode = newCsmClientSecurityCode;
            return this;
        }
        
        /**
         * @param newCsmClientSecurityData client security data of the request
         * @return this builder
         */
        public Builder setCsmClientSecurityData(final String newCsmClientSecurityData) {
            this.csmClientSecurityData = newCsmClientSecurityData;
            return this;
        }
        
        /**
         * @param newCsmFreezeSecurityCounterFlag flag to freeze the security counter
         * @return this builder
         */
        public Builder setCsmFreezeSecurityCounterFlag(final Boolean newCsmFreezeSecurityCounterFlag) {
            this.csmFreezeSecurityCounterFlag = newCsmFreezeSecurityCounterFlag;
            return this;
        }
        
        /**
         * @param newCsmIncrementSecurityCounterFlag flag to increment the security counter
         * @return this builder
         */
        public Builder setCsmIncrementSecurityCounterFlag(final Boolean newCsmIncrementSecurityCounterFlag) {
            this.csmIncrementSecurityCounterFlag = newCsmIncrementSecurityCounterFlag;
            return this;
        }
        
        /**
         * This method builds the updateVirtualKeyRequest object.
         * @return updateVirtualKeyRequest object created by the builder.
         */
        public UpdateVirtualKeyRequest build() {
            // Each call creates a new request holding the builder's current values. Later builds
            // from the same builder carry the values the builder holds at the time of that call.
            return new UpdateVirtualKeyRequest(this);
        }
    }
}
