/*
 * Mutable snapshot of a vehicle's latest reported state, pairing groups of readings with the dates
 * they were captured, so mileage, GPS and energy readings can each have a different age. Two
 * positions are kept apart: gpsLatitude and gpsLongitude go with lastGpsCaptureDate, while the
 * sdkGps fields add an accuracy and their own capture date. Getters and setters pass values
 * through unchanged.
 */
package com.callebex.sdk.service.object.response;

import com.callebex.sdk.csm.EnergyType;
import com.callebex.sdk.csm.FuelUnit;
import com.callebex.sdk.csm.OdometerUnit;
import com.callebex.sdk.service.object.DoorsState;

import java.util.Date;

/** Latest known state of a vehicle: doors, energy, mileage and positions with their capture dates. */
public class OtaLastVehicleData {
    /**
     * Primitive booleans and activeDtcNumber default to false and 0 when never set, so an unset
     * value cannot be told from a real false or zero.
     */
    private boolean connectedToCharger;
    private EnergyType energyType;
    private int activeDtcNumber;
    /**
     * The Float fields are boxed, so null can mean that there is no reading; unboxing a null one,
     * as in float f = getMileage(), throws NullPointerException.
     */
    private Float batteryVoltage;
    private DoorsState doorsState;
    private Float energyLevel;
    /**
     * The unit is stored apart from mileage, so a caller needs both fields to read the value.
     */
    private OdometerUnit odometerUnit;
    private Float mileage;
    private boolean malfunctionIndicatorLamp;
    /**
     * The java.util.Date fields are mutable objects that are stored and returned as given, so
     * changing one from outside also changes this snapshot.
     */
    private Date lastMileageCaptureDate;
    private Date lastGpsCaptureDate;
    private Date lastEnergyCaptureDate;
    private Float gpsLongitude;
    private Float gpsLatitude;
    private FuelUnit fuelUnit;
    private Date lastCaptureDate;
    private boolean engineRunning;
    /**
     * The sdkGps fields describe a position with its own accuracy and capture date, kept apart
     * from the gps pair so that both can be present at once.
     */
    private Float sdkGpsAccuracy;
    private Date sdkGpsCaptureDate;
    private Float sdkGpsLatitude;
    private Float sdkGpsLongitude;

    public boolean isConnectedToCharger() { return connectedToCharger; }
    public void setConnectedToCharger(boolean v) { connectedToCharger = v; }
    public EnergyType getEnergyType() { return energyType; }
    public void setEnergyType(EnergyType v) { energyType = v; }
    public int getActiveDtcNumber() { return activeDtcNumber; }
    public void setActiveDtcNumber(int v) { activeDtcNumber = v; }
    public Float getBatteryVoltage() { return batteryVoltage; }
    public void setBatteryVoltage(Float v) { batteryVoltage = v; }
    public DoorsState getDoorsState() { return doorsState; }
    public void setDoorsState(DoorsState v) { doorsState = v; }
    public Float getEnergyLevel() { return energyLevel; }
    public void setEnergyLevel(Float v) { energyLevel = v; }
    public OdometerUnit getOdometerUnit() { return odometerUnit; }
    public void setOdometerUnit(OdometerUnit v) { odometerUnit = v; }
    public Float getMileage() { return mileage; }
    public void setMileage(Float v) { mileage = v; }
    public boolean isMalfunctionIndicatorLamp() { return malfunctionIndicatorLamp; }
    public void setMalfunctionIndicatorLamp(boolean v) { malfunctionIndicatorLamp = v; }
    public Date getLastMileageCaptureDate() { return lastMileageCaptureDate; }
    public void setLastMileageCaptureDate(Date v) { lastMileageCaptureDate = v; }
    public Date getLastGpsCaptureDate() { return lastGpsCaptureDate; }
    public void setLastGpsCaptureDate(Date v) { lastGpsCaptureDate = v; }
    public Date getLastEnergyCaptureDate() { return lastEnergyCaptureDate; }
    public void setLastEnergyCaptureDate(Date v) { lastEnergyCaptureDate = v; }
    public Float getGpsLongitude() { return gpsLongitude; }
    public void setGpsLongitude(Float v) { gpsLongitude = v; }
    public Float getGpsLatitude() { return gpsLatitude; }
    public void setGpsLatitude(Float v) { gpsLatitude = v; }
    public FuelUnit getFuelUnit() { return fuelUnit; }
    public void setFuelUnit(FuelUnit v) { fuelUnit = v; }
    public Date getLastCaptureDate() { return lastCaptureDate; }
    public void setLastCaptureDate(Date v) { lastCaptureDate = v; }
    public boolean isEngineRunning() { return engineRunning; }
    public void setEngineRunning(boolean v) { engineRunning = v; }
    public Float getSdkGpsAccuracy() { return sdkGpsAccuracy; }
    public void setSdkGpsAccuracy(Float v) { sdkGpsAccuracy = v; }
    public Date getSdkGpsCaptureDate() { return sdkGpsCaptureDate; }
    public void setSdkGpsCaptureDate(Date v) { sdkGpsCaptureDate = v; }
    public Float getSdkGpsLatitude() { return sdkGpsLatitude; }
    public void setSdkGpsLatitude(Float v) { sdkGpsLatitude = v; }
    public Float getSdkGpsLongitude() { return sdkGpsLongitude; }
    public void setSdkGpsLongitude(Float v) { sdkGpsLongitude = v; }
}
