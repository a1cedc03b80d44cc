/*
 * Snapshot of a vehicle's state as JSON: a diagnostics count, battery and energy figures, mileage,
 * engine, charger and warning-lamp flags, door state, units, and two GPS fixes as nested
 * RestGpsCoordinates. Gson fills it by reflection. Measured numbers use boxed Float, so an absent
 * reading stays null, while counts and flags are primitives that fall back to 0 or false. Each
 * accessor returns the stored value as is; fuelUnit and odometerUnit sit beside the numbers, but
 * nothing here applies them.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.csm.EnergyType;
import com.callebex.sdk.csm.FuelUnit;
import com.callebex.sdk.csm.OdometerUnit;
import com.callebex.sdk.service.object.DoorsState;

import org.joda.time.DateTime;

public class RestVehicleSynthesis {

	/**
	 * Primitive int: a payload without "activeDtcNumber" reads as 0, the same as reporting none.
	 */
	@SerializedName("activeDtcNumber")
	@Expose
	private int activeDtcNumber;

	/**
	 * Boxed Float: null means no value was sent, which differs from 0.0f.
	 */
	@SerializedName("batteryVoltage")
	@Expose
	private Float batteryVoltage;

	@SerializedName("connectedToCharger")
	@Expose
	private boolean connectedToCharger;

	/**
	 * DoorsState, EnergyType, FuelUnit and OdometerUnit are decoded by whatever Gson adapter
	 * applies to those classes; this class only declares their JSON keys.
	 */
	@SerializedName("doorsState")
	@Expose
	private DoorsState doorsState;

	@SerializedName("energyLevel")
	@Expose
	private Float energyLevel;

	@SerializedName("energyType")
	@Expose
	private EnergyType energyType;

	/**
	 * Primitive boolean, so a missing "engineRunning" reads as false; the same holds for
	 * connectedToCharger and malfunctionIndicatorLamp.
	 */
	@SerializedName("engineRunning")
	@Expose
	private boolean engineRunning;

	@SerializedName("fuelUnit")
	@Expose
	private FuelUnit fuelUnit;

	/**
	 * Two separate fixes: "gpsCoordinates" and "sdkGpsCoordinates" both hold RestGpsCoordinates,
	 * and either may be null when its key is absent.
	 */
	@SerializedName("gpsCoordinates")
	@Expose
	private RestGpsCoordinates gpsCoordinates;

	/**
	 * Three independent timestamps; they need a Joda DateTime adapter on the Gson instance, since
	 * Gson ships none.
	 */
	@SerializedName("lastCaptureDate")
	@Expose
	private DateTime lastCaptureDate;

	@SerializedName("lastEnergyCaptureDate")
	@Expose
	private DateTime lastEnergyCaptureDate;

	@SerializedName("lastMileageCaptureDate")
	@Expose
	private DateTime lastMileageCaptureDate;

	@SerializedName("malfunctionIndicatorLamp")
	@Expose
	private boolean malfunctionIndicatorLamp;

	/**
	 * Boxed Float; check for null before unboxing, since a payload without "mileage" leaves it
	 * null.
	 */
	@SerializedName("mileage")
	@Expose
	private Float mileage;

	@SerializedName("odometerUnit")
	@Expose
	private OdometerUnit odometerUnit;

	@SerializedName("sdkGpsCoordinates")
	@Expose
	private RestGpsCoordinates sdkGpsCoordinates;

	public int getActiveDtcNumber() {
		return activeDtcNumber;
	}

	public Float getBatteryVoltage() {
		return batteryVoltage;
	}

	public DoorsState getDoorsState() {
		return doorsState;
	}

	public Float getEnergyLevel() {
		return energyLevel;
	}

	public EnergyType getEnergyType() {
		return energyType;
	}

	public FuelUnit getFuelUnit() {
		return fuelUnit;
	}

	public RestGpsCoordinates getGpsCoordinates() {
		return gpsCoordinates;
	}

	public DateTime getLastCaptureDate() {
		return lastCaptureDate;
	}

	public DateTime getLastEnergyCaptureDate() {
		return lastEnergyCaptureDate;
	}

	public DateTime getLastMileageCaptureDate() {
		return lastMileageCaptureDate;
	}

	public Float getMileage() {
		return mileage;
	}

	public OdometerUnit getOdometerUnit() {
		return odometerUnit;
	}

	public RestGpsCoordinates getSdkGpsCoordinates() {
		return sdkGpsCoordinates;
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

	public void setGpsCoordinates(RestGpsCoordinates gpsCoordinates) {
		this.gpsCoordinates = gpsCoordinates;
	}

	public void setLastCaptureDate(DateTime lastCaptureDate) {
		this.lastCaptureDate = lastCaptureDate;
	}

	public void setLastEnergyCaptureDate(DateTime lastEnergyCaptureDate) {
		this.lastEnergyCaptureDate = lastEnergyCaptureDate;
	}

	public void setLastMileageCaptureDate(DateTime lastMileageCaptureDate) {
		this.lastMileageCaptureDate = lastMileageCaptureDate;
	}

	public void setMalfunctionIndicatorLamp(boolean malfunctionIndicatorLamp) {
		this.malfunctionIndicatorLamp = malfunctionIndicatorLamp;
	}

	public void setMileage(Float mileage) {
		this.mileage = mileage;
	}

	public void setOdometerUnit(OdometerUnit odometerUnit) {
		this.odometerUnit = odometerUnit;
	}

	public void setSdkGpsCoordinates(RestGpsCoordinates sdkGpsCoordinates) {
		this.sdkGpsCoordinates = sdkGpsCoordinates;
	}
}
