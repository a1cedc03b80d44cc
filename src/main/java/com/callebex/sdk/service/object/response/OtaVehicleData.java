/*
 * Mutable record of one vehicle data capture, built with a fixed id and then filled through
 * setters. Besides the readings, it carries the operation code and state that came with it,
 * whether it was captured over Bluetooth, and start and current values for energy and mileage.
 * Units and types sit in separate enum fields, so a reading needs its matching unit before it can
 * be interpreted.
 */
package com.callebex.sdk.service.object.response;

import com.callebex.sdk.csm.DistanceType;
import com.callebex.sdk.csm.EnergyType;
import com.callebex.sdk.csm.FuelUnit;
import com.callebex.sdk.csm.OdometerUnit;
import com.callebex.sdk.service.object.DoorsState;

import org.joda.time.DateTime;

/** One vehicle data record (a synthesis captured by the box), with the operation it came with. */
public class OtaVehicleData {
    /**
     * The id is final and boxed: it is fixed by the constructor, may be null and has no setter.
     */
    private final Long id;
    private boolean isBleCaptured;
    /**
     * date and gpsCaptureDate are Joda DateTime values, which are immutable, unlike the
     * java.util.Date fields of OtaLastVehicleData.
     */
    private DateTime date;
    private boolean connectedToCharger;
    private DoorsState doorsState;
    /**
     * Unlike OtaLastVehicleData, the readings here are primitive floats and ints, so an unset
     * reading is 0 rather than null, and a zero mileage or voltage cannot be told from a missing
     * one.
     */
    private float energyCurrent;
    private FuelUnit fuelUnit;
    /**
     * The start values are ints while the current values are floats, so only a current value can
     * carry a fraction; for example, 1234.6 fits mileageCurrent, but mileageStart needs a whole
     * number such as 1234.
     */
    private int energyStart;
    private boolean engineRunning;
    private float gpsAccuracy;
    private DateTime gpsCaptureDate;
    private float gpsLatitude;
    private float gpsLongitude;
    private boolean malfunctionIndicatorLamp;
    private float mileageCurrent;
    private int mileageStart;
    private int activeDtcErrorCode;
    private OdometerUnit odometerUnit;
    private OtaState operationState;
    private OtaOperation operationCode;
    private float batteryVoltage;
    private DistanceType distanceType;
    /**
     * doorsLocked is a separate boolean beside doorsState, and the setters do not keep the two
     * consistent, so each must be set on its own.
     */
    private boolean doorsLocked;
    private EnergyType energyType;

    public OtaVehicleData(Long id) { this.id = id; }

    public Long getId() { return id; }
    public boolean isBleCaptured() { return isBleCaptured; }
    /**
     * The setter is named setIsBleCaptured because the field is named isBleCaptured, while the
     * getter is isBleCaptured.
     */
    public void setIsBleCaptured(boolean v) { isBleCaptured = v; }
    public DateTime getDate() { return date; }
    public void setDate(DateTime v) { date = v; }
    public boolean isConnectedToCharger() { return connectedToCharger; }
    public void setConnectedToCharger(boolean v) { connectedToCharger = v; }
    public DoorsState getDoorsState() { return doorsState; }
    public void setDoorsState(DoorsState v) { doorsState = v; }
    public float getEnergyCurrent() { return energyCurrent; }
    public void setEnergyCurrent(float v) { energyCurrent = v; }
    public FuelUnit getFuelUnit() { return fuelUnit; }
    public void setFuelUnit(FuelUnit v) { fuelUnit = v; }
    public int getEnergyStart() { return energyStart; }
    public void setEnergyStart(int v) { energyStart = v; }
    public boolean isEngineRunning() { return engineRunning; }
    public void setEngineRunning(boolean v) { engineRunning = v; }
    public float getGpsAccuracy() { return gpsAccuracy; }
    public void setGpsAccuracy(float v) { gpsAccuracy = v; }
    public DateTime getGpsCaptureDate() { return gpsCaptureDate; }
    public void setGpsCaptureDate(DateTime v) { gpsCaptureDate = v; }
    public float getGpsLatitude() { return gpsLatitude; }
    public void setGpsLatitude(float v) { gpsLatitude = v; }
    public float getGpsLongitude() { return gpsLongitude; }
    public void setGpsLongitude(float v) { gpsLongitude = v; }
    public boolean isMalfunctionIndicatorLamp() { return malfunctionIndicatorLamp; }
    public void setMalfunctionIndicatorLamp(boolean v) { malfunctionIndicatorLamp = v; }
    public float getMileageCurrent() { return mileageCurrent; }
    public void setMileageCurrent(float v) { mileageCurrent = v; }
    public int getMileageStart() { return mileageStart; }
    public void setMileageStart(int v) { mileageStart = v; }
    public int getActiveDtcErrorCode() { return activeDtcErrorCode; }
    public void setActiveDtcErrorCode(int v) { activeDtcErrorCode = v; }
    public OdometerUnit getOdometerUnit() { return odometerUnit; }
    public void setOdometerUnit(OdometerUnit v) { odometerUnit = v; }
    public OtaState getOperationState() { return operationState; }
    public void setOperationState(OtaState v) { operationState = v; }
    public OtaOperation getOperationCode() { return operationCode; }
    public void setOperationCode(OtaOperation v) { operationCode = v; }
    public float getBatteryVoltage() { return batteryVoltage; }
    public void setBatteryVoltage(float v) { batteryVoltage = v; }
    public DistanceType getDistanceType() { return distanceType; }
    public void setDistanceType(DistanceType v) { distanceType = v; }
    public boolean isDoorsLocked() { return doorsLocked; }
    public void setDoorsLocked(boolean v) { doorsLocked = v; }
    public EnergyType getEnergyType() { return energyType; }
    public void setEnergyType(EnergyType v) { energyType = v; }
}
