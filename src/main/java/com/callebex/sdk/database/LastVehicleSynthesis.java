/*
 * Persists the latest known state of a vehicle as an ActiveAndroid row in the LastSynthesis table.
 * The state covers mileage, energy level and units, vehicle and phone GPS positions, door state,
 * engine and charger flags, an active DTC count and battery voltage. Mileage, energy and both GPS
 * groups each carry their own capture date, so each group can be refreshed without touching the
 * others. Boxed Float columns can be null, while primitive float, int and boolean columns read 0
 * or false until set. Members only read or write single fields, and saving goes through the
 * inherited Model API.
 */
package com.callebex.sdk.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.callebex.sdk.csm.EnergyType;
import com.callebex.sdk.csm.FuelUnit;
import com.callebex.sdk.csm.OdometerUnit;
import com.callebex.sdk.service.object.DoorsState;

import java.util.Date;

/**
 * <p>Last known vehicle state.</p>
 */
@Table(name = "LastSynthesis", id = "_id")
public class LastVehicleSynthesis extends Model {

    /**
     * A capture date for the row as a whole, kept apart from the per-group dates below. This class
     * never derives one from the others.
     */
    @Column(name = "LastCaptureDate")
    private Date lastCaptureDate;

    @Column(name = "LastMileageCaptureDate")
    private Date lastMileageCaptureDate;

    /**
     * Boxed Float, so the column can hold null when no mileage is stored. Callers unboxing it into
     * a float get NullPointerException in that case.
     */
    @Column(name = "Mileage")
    private Float mileage;

    @Column(name = "MalfunctionIndicatorLamp")
    private boolean malfunctionIndicatorLamp;

    /**
     * The odometer unit, fuel unit and energy type use the same enums that Synthesis decodes, so
     * values can be assigned directly between the two classes.
     */
    @Column(name = "OdometerUnit")
    private OdometerUnit odometerUnit;

    @Column(name = "LastEnergyCaptureDate")
    private Date lastEnergyCaptureDate;

    @Column(name = "EnergyLevel")
    private Float energyLevel;

    @Column(name = "FuelUnit")
    private FuelUnit fuelUnit;

    @Column(name = "EnergyType")
    private EnergyType energyType;

    @Column(name = "LastGpsCaptureDate")
    private Date lastGpsCaptureDate;

    /**
     * The phone position and accuracy are primitive floats that default to 0. An unset position
     * therefore reads as latitude 0, longitude 0 rather than null.
     */
    @Column(name = "PhoneGpsLatitude")
    private float phoneGpsLatitude;

    @Column(name = "PhoneGpsLongitude")
    private float phoneGpsLongitude;

    @Column(name = "PhoneGpsAccuracy")
    private float phoneGpsAccuracy;

    /**
     * The phone's own capture date, separate from lastGpsCaptureDate, which belongs to the vehicle
     * GPS coordinates below.
     */
    @Column(name = "PhoneGpsCaptureDate")
    private Date phoneGpsCaptureDate;

    /**
     * The vehicle GPS coordinates are boxed, so each can be null independently of the other.
     */
    @Column(name = "GpsLatitude")
    private Float gpsLatitude;

    @Column(name = "GpsLongitude")
    private Float gpsLongitude;

    /**
     * Door state is one enum from the service layer, not the single locked boolean that Synthesis
     * decodes.
     */
    @Column(name = "DoorsState")
    private DoorsState doorsState;

    @Column(name = "EngineRunning")
    private boolean engineRunning;

    @Column(name = "ConnectedToCharger")
    private boolean connectedToCharger;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    @Column(name = "ActiveDtcNumber")
    private int activeDtcNumber;

    /**
     * Boxed and nullable, unlike the float voltage Synthesis exposes.
     */
    @Column(name = "BatteryVoltage")
    private Float batteryVoltage;

	public int getActiveDtcNumber() {
		return activeDtcNumber;
	}

	public Float getBatteryVoltage() {
		return batteryVoltage;
	}

	public DoorsState getDoorsState() {
		return doorsState;
	}

	/**
	 * <p>Gets the energy level.</p>
	 *
	 * @return float
	 */
	public Float getEnergyLevel() {
		// Can return null, because the backing column is a boxed Float.
		return energyLevel;
	}

	public EnergyType getEnergyType() {
		return energyType;
	}

	public FuelUnit getFuelUnit() {
		return fuelUnit;
	}

	public Float getGpsLatitude() {
		return gpsLatitude;
	}

	public Float getGpsLongitude() {
		return gpsLongitude;
	}

	public Date getLastCaptureDate() {
		return lastCaptureDate;
	}

	public Date getLastEnergyCaptureDate() {
		return lastEnergyCaptureDate;
	}

	public Date getLastGpsCaptureDate() {
		return lastGpsCaptureDate;
	}

	public Date getLastMileageCaptureDate() {
		return lastMileageCaptureDate;
	}

	public Float getMileage() {
		return mileage;
	}

	public OdometerUnit getOdometerUnit() {
		return odometerUnit;
	}

	/**
	 * The primitive phone GPS getters return 0 when nothing was stored.
	 */
	public float getPhoneGpsAccuracy() {
		return phoneGpsAccuracy;
	}

	public Date getPhoneGpsCaptureDate() {
		return phoneGpsCaptureDate;
	}

	public float getPhoneGpsLatitude() {
		return phoneGpsLatitude;
	}

	public float getPhoneGpsLongitude() {
		return phoneGpsLongitude;
	}

	public boolean isConnectedToCharger() {
		return connectedToCharger;
	}

	public boolean isEngineRunning() {
		return engineRunning;
	}

    public boolean isMalfunctionIndicatorLamp() {
        return malfunctionIndicatorLamp;
    }

    public void setMalfunctionIndicatorLamp(boolean malfunctionIndicatorLamp) {
        this.malfunctionIndicatorLamp = malfunctionIndicatorLamp;
    }

	public void setActiveDtcNumber(int activeDtcNumber) {
		this.activeDtcNumber = activeDtcNumber;
	}

	public void setBatteryVoltage(Float batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public void setConnectedToCharger(boolean connectedToCharger) {
		this.connectedToCharger = connectedToCharger;
	}

	public void setDoorsState(DoorsState doorsState) {
		this.doorsState = doorsState;
	}

	public void setEnergyLevel(Float energyLevel) {
		this.energyLevel = energyLevel;
	}

	public void setEnergyType(EnergyType energyType) {
		this.energyType = energyType;
	}

	public void setEngineRunning(boolean engineRunning) {
		this.engineRunning = engineRunning;
	}

	public void setFuelUnit(FuelUnit fuelUnit) {
		this.fuelUnit = fuelUnit;
	}

	public void setGpsLatitude(Float gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public void setGpsLongitude(Float gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public void setLastCaptureDate(Date lastCaptureDate) {
		this.lastCaptureDate = lastCaptureDate;
	}

	public void setLastEnergyCaptureDate(Date lastEnergyCaptureDate) {
		this.lastEnergyCaptureDate = lastEnergyCaptureDate;
	}

	public void setLastGpsCaptureDate(Date lastGpsCaptureDate) {
		this.lastGpsCaptureDate = lastGpsCaptureDate;
	}

	public void setLastMileageCaptureDate(Date lastMileageCaptureDate) {
		this.lastMileageCaptureDate = lastMileageCaptureDate;
	}

	public void setMileage(Float mileage) {
		this.mileage = mileage;
	}

	public void setOdometerUnit(OdometerUnit odometerUnit) {
		this.odometerUnit = odometerUnit;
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
}
