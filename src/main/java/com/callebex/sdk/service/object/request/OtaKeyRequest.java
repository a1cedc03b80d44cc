package com.callebex.sdk.service.object.request;

import org.joda.time.DateTime;

/** Request about a key on the key server, built with one of its builders. */
public class OtaKeyRequest {
    private DateTime beginDate;
    private DateTime endDate;
    private String extId;
    private Long otaId;
    private String vehicleExtId;
    private Long vehicleId;
    private Boolean enableNow;
    private String security;
    private Integer tokenNbr;
    private Boolean singleShotSecurity;
    private Long keyId;
    private Boolean privateMode;

    /** A request names the key (id or external id) or the vehicle it is for. */
    public boolean isValid() {
        return otaId != null || extId != null || keyId != null || vehicleId != null || vehicleExtId != null;
    }

    public DateTime getBeginDate() { return beginDate; }
    public DateTime getEndDate() { return endDate; }
    public String getExtId() { return extId; }
    public Long getOtaId() { return otaId; }
    public String getVehicleExtId() { return vehicleExtId; }
    public Long getVehicleId() { return vehicleId; }
    public Boolean isEnableNow() { return enableNow; }
    public String getSecurity() { return security; }
    public Integer getTokenNbr() { return tokenNbr; }
    public Boolean isSingleShotSecurity() { return singleShotSecurity; }
    public Long getKeyId() { return keyId; }
    public Boolean getPrivateMode() { return privateMode; }

    /** Builds a request that enables the key with the given id. */
    public static class EnableKeyBuilder {
        private final OtaKeyRequest request = new OtaKeyRequest();

        public EnableKeyBuilder(Long otaId) {
            request.otaId = otaId;
        }

        public EnableKeyBuilder setExtId(String extId) {
            request.extId = extId;
            return this;
        }

        public OtaKeyRequest create() {
            return request;
        }
    }
}
