/*
 * Plain serializable bean that carries the settings of one key (identifiers, validity window,
 * allowed actions and shared device module type) through getters and setters without any
 * validation.
 */
package com.solraria.kaas.library.external;

import com.solraria.kaas.core.repository.entity.ModuleType;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Serializable covers every field, so the field types must be serializable too for the whole
 * object to serialize without a NotSerializableException.
 */
public class VirtualKey implements Serializable {
    /**
     * Kept as an opaque string; this class does not parse it or check it against
     * numberOfActionsAllowed.
     */
    private String actionsAllowedMask;
    private String bluetoothName;
    private boolean enableUserAuthenticated;
    private String id;
    /**
     * Primitive fields such as this one default to 0, or false for the boolean, until set, so an
     * unset value cannot be told apart from an explicit zero.
     */
    private int numberOfActionsAllowed;
    private long serialNumber;
    private ModuleType sharedDeviceModuleType;
    /**
     * No check ties the two validity dates together; an end date before the start date is stored
     * as given.
     */
    private DateTime validityEndDate;
    private DateTime validityStartDate;
    private String vehicleId;
    private long virtualKeyVersion;

    public String getActionsAllowedMask() {
        return actionsAllowedMask;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getId() {
        return id;
    }

    public int getNumberOfActionsAllowed() {
        return numberOfActionsAllowed;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public boolean isEnableUserAuthenticated() {
        return enableUserAuthenticated;
    }

    public void setActionsAllowedMask(String actionsAllowedMask) {
        this.actionsAllowedMask = actionsAllowedMask;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setEnableUserAuthenticated(boolean enableUserAuthenticated) {
        this.enableUserAuthenticated = enableUserAuthenticated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberOfActionsAllowed(int numberOfActionsAllowed) {
        this.numberOfActionsAllowed = numberOfActionsAllowed;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSharedDeviceModuleType(ModuleType sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'; dates and the
     * module type use their own toString.
     */
    @Override
    public String toString() {
        return "VirtualKey{\n\t"
                + "id='" + id + "',\n\t"
                + "vehicleId='" + vehicleId + "',\n\t"
                + "bluetoothName='" + bluetoothName + "',\n\t"
                + "virtualKeyVersion=" + virtualKeyVersion + ",\n\t"
                + "serialNumber=" + serialNumber + ",\n\t"
                + "validityStartDate=" + validityStartDate + ",\n\t"
                + "validityEndDate=" + validityEndDate + ",\n\t"
                + "enableUserAuthenticated=" + enableUserAuthenticated + ",\n\t"
                + "actionsAllowedMask='" + actionsAllowedMask + "',\n\t"
                + "numberOfActionsAllowed=" + numberOfActionsAllowed + ",\n\t"
                + "sharedDeviceModuleType=" + sharedDeviceModuleType + ",\n"
                + '}';
    }
}
