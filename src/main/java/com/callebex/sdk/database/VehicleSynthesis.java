/*
 * Persists one snapshot of a vehicle's state as a row of the Syntheses table through
 * ActiveAndroid. Each row links to its Vehicle row, whose deletes and updates are declared to
 * cascade to it, and to the Key used. The raw synthesis text is the stored source: getSynthesis
 * parses it into a Synthesis once and caches it, and getDoorsState falls back to that parse when
 * no doors state was stored. Vehicle and phone GPS fixes sit in parallel column groups, and
 * VehicleSynthesisDao reads and saves the rows.
 */
package com.callebex.sdk.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.callebex.sdk.csm.Synthesis;
import com.callebex.sdk.service.object.DoorsState;
import com.callebex.sdk.service.object.SyncState;
import com.callebex.sdk.service.object.response.OtaOperation;
import com.callebex.sdk.service.object.response.OtaState;

import java.util.Date;

/**
 * State of a vehicle at a specific time
 */
@Table(id = "_id", name = "Syntheses")
public class VehicleSynthesis extends Model {

    // Foreign key
    @Column(name = "Vehicle", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private Vehicle vehicle;
    // Foreign key
    @Column(name = "Key")
    private Key key;

    /**
     * Stored form of the synthesis that getSynthesis and getDoorsState derive their values from;
     * while it is null, getSynthesis returns null and getDoorsState returns only a state set
     * explicitly.
     */
    @Column(name = "RawSynthesis")
    private String rawSynthesis;
    private Synthesis tempSynthesis; // Temp object purpose only (not saved in DB)

    @Column(name = "IsBleCaptured")
    private boolean isBleCaptured;

    /**
     * VehicleSynthesisDao.findAllByKey filters rows on this column.
     */
    @Column(name = "SyncState")
    private SyncState syncState;

    /**
     * Stays 0 on rows where it was never set.
     */
    @Column(name = "ActionId")
    private int actionId;

    // OperationCode
    @Column(name = "OperationCode")
    private OtaOperation operationCode;
    // OperationState
    @Column(name = "OperationState")
    private OtaState operationState;
    // DoorsState
    @Column(name = "DoorsState")
    private DoorsState doorsState;
    // Date GPS position capture
    @Column(name = "GpsCaptureDate")
    private Date gpsCaptureDate;
    // Longitude GPS position
    @Column(name = "GpsLongitude")
    private float gpsLongitude;
    // Latitude GPS position
    @Column(name = "GpsLatitude")
    private float gpsLatitude;
    // Accuracy GPS
    @Column(name = "GpsAccuracy")
    private float gpsAccuracy;

    // Date Smartphone GPS position capture
    @Column(name = "PhoneGpsCaptureDate")
    private Date phoneGpsCaptureDate;
    // Longitude GPS position
    @Column(name = "PhoneGpsLongitude")
    private float phoneGpsLongitude;
    // Latitude GPS position
    @Column(name = "PhoneGpsLatitude")
    private float phoneGpsLatitude;
    // Accuracy GPS
    @Column(name = "PhoneGpsAccuracy")
    private float phoneGpsAccuracy;

    /**
     * No-argument constructor that ActiveAndroid uses to build instances when it loads rows;
     * fields start unset and are filled by loading or by the setters.
     */
    public VehicleSynthesis() {
    }

    public int getActionId() {
        return this.actionId;
    }

    /**
     * A stored or set state wins. When there is none, the parsed Synthesis.isDoorsLocked() maps to
     * LOCKED or ALL_UNLOCKED and is cached in doorsState, so a later save writes that derived
     * value to the DoorsState column. Other DoorsState values only come from setDoorsState or the
     * database.
     */
    public DoorsState getDoorsState() {
        if(this.doorsState == null && this.rawSynthesis != null) {
            //extract doorsState from rawSynthesis
            this.doorsState = this.getSynthesis().isDoorsLocked() ? DoorsState.LOCKED : DoorsState.ALL_UNLOCKED;
        }

        return this.doorsState;
    }

    public float getGpsAccuracy() {
        return this.gpsAccuracy;
    }

    public Date getGpsCaptureDate() {
        return this.gpsCaptureDate;
    }

    public float getGpsLatitude() {
        return this.gpsLatitude;
    }

    public float getGpsLongitude() {
        return this.gpsLongitude;
    }

    public Key getKey() {
        return this.key;
    }

    public OtaOperation getOperationCode() {
        return this.operationCode;
    }

    public OtaState getOperationState() {
        return this.operationState;
    }

    public float getPhoneGpsAccuracy() {
        return this.phoneGpsAccuracy;
    }

    public Date getPhoneGpsCaptureDate() {
        return this.phoneGpsCaptureDate;
    }

    public float getPhoneGpsLatitude() {
        return this.phoneGpsLatitude;
    }

    public float getPhoneGpsLongitude() {
        return this.phoneGpsLongitude;
    }

    public String getRawSynthesis() {
        return this.rawSynthesis;
    }

    public SyncState getSyncState() {
        return this.syncState;
    }

    /**
     * Parses rawSynthesis on the first call and returns the same instance afterwards. With
     * rawSynthesis null it returns null without caching anything, so the next call tries again.
     */
    public Synthesis getSynthesis() {
        if(this.tempSynthesis == null && this.rawSynthesis != null) {
            this.tempSynthesis = new Synthesis(this.rawSynthesis);
        }

        return this.tempSynthesis;
    }

    public Vehicle getVehicle() {
        return this.vehicle;
    }

    public boolean isBleCaptured() {
        return this.isBleCaptured;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setDoorsState(DoorsState doorsState) {
        this.doorsState = doorsState;
    }

    public void setGpsAccuracy(float gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setGpsCaptureDate(Date gpsCaptureDate) {
        this.gpsCaptureDate = gpsCaptureDate;
    }

    public void setGpsLatitude(float gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public void setGpsLongitude(float gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public void setIsBleCaptured(boolean bleCaptured) {
        this.isBleCaptured = bleCaptured;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public void setOperationCode(OtaOperation operationCode) {
        this.operationCode = operationCode;
    }

    public void setOperationState(OtaState operationState) {
        this.operationState = operationState;
    }

    public void setPhoneGpsAccuracy(float phoneGpsAccuracy) {
        this.phoneGpsAccuracy = phoneGpsAccuracy;
    }

    public void setPhoneGpsCaptureDate(Date phoneGpsCaptureDate) {
        this.phoneGpsCaptureDate = phoneGpsCaptureDate;
    }

    public void setPhoneGpsLatitude(float phoneGpsLatitude) {
        this.phoneGpsLatitude = phoneGpsLatitude;
    }

    public void setPhoneGpsLongitude(float phoneGpsLongitude) {
        this.phoneGpsLongitude = phoneGpsLongitude;
    }

    /**
     * Replaces only the stored text; a Synthesis already parsed by getSynthesis and a doors state
     * already derived from it are kept as they are.
     */
    public void setRawSynthesis(String rawSynthesis) {
        this.rawSynthesis = rawSynthesis;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public String toString() {
        // Reads fields directly, so doorsState prints null until getDoorsState or setDoorsState
        // fills it; phone GPS, GPS accuracy, key and vehicle are not printed.
        final StringBuilder sb = new StringBuilder("VehicleSynthesis{");
        sb.append("rawSynthesis='").append(rawSynthesis).append('\'');
        sb.append(", actionId=").append(actionId);
        sb.append(", syncState=").append(syncState);
        sb.append(", operationCode=").append(operationCode);
        sb.append(", operationState=").append(operationState);
        sb.append(", doorsState=").append(doorsState);
        sb.append(", gpsLatitude=").append(gpsLatitude);
        sb.append(", gpsLongitude=").append(gpsLongitude);
        sb.append(", gpsCaptureDate=").append(gpsCaptureDate);
        sb.append(", isBleCaptured=").append(isBleCaptured);
        sb.append('}');
        return sb.toString();
    }
}
