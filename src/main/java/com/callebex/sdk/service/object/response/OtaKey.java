/*
 * Mutable holder of one key's data: its two ids, its validity window, its enabled and in-use
 * flags, its argument strings and the vehicle it is for. Every field has a plain getter and setter
 * with no checks, so values pass through unchanged.
 */
package com.callebex.sdk.service.object.response;

import org.joda.time.DateTime;

/** A key as handed to the app: its ids, validity and vehicle. */
public class OtaKey {
    private Long otaId;
    private String extId;
    private DateTime beginDate;
    private DateTime endDate;
    /**
     * enabled and isUsed are primitives that default to false, while the ids and
     * currentPrivateMode are boxed and may be null.
     */
    private boolean enabled;
    private boolean isUsed;
    private String keyArgs;
    private String keySensitiveArgs;
    private Boolean currentPrivateMode;
    /**
     * The vehicle is held by reference, so changes made through the object passed to setVehicle
     * show through this key.
     */
    private OtaVehicle vehicle;

    public Long getOtaId() { return otaId; }
    public void setOtaId(Long otaId) { this.otaId = otaId; }
    public String getExtId() { return extId; }
    public void setExtId(String extId) { this.extId = extId; }
    public DateTime getBeginDate() { return beginDate; }
    public void setBeginDate(DateTime beginDate) { this.beginDate = beginDate; }
    public DateTime getEndDate() { return endDate; }
    public void setEndDate(DateTime endDate) { this.endDate = endDate; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isUsed() { return isUsed; }
    /**
     * The setter is named setIsUsed, while the getter is isUsed, because the field itself is named
     * isUsed.
     */
    public void setIsUsed(boolean isUsed) { this.isUsed = isUsed; }
    public String getKeyArgs() { return keyArgs; }
    public void setKeyArgs(String keyArgs) { this.keyArgs = keyArgs; }
    public String getKeySensitiveArgs() { return keySensitiveArgs; }
    public void setKeySensitiveArgs(String keySensitiveArgs) { this.keySensitiveArgs = keySensitiveArgs; }
    public Boolean getCurrentPrivateMode() { return currentPrivateMode; }
    public void setCurrentPrivateMode(Boolean currentPrivateMode) { this.currentPrivateMode = currentPrivateMode; }
    public OtaVehicle getVehicle() { return vehicle; }
    public void setVehicle(OtaVehicle vehicle) { this.vehicle = vehicle; }
}
