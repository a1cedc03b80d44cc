/*
 * Holds one GPS fix that Gson reads from or writes to JSON: latitude, longitude, accuracy and two
 * capture timestamps. RestVehicleSynthesis holds two of these, under "gpsCoordinates" and
 * "sdkGpsCoordinates".
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RestGpsCoordinates {

	/**
	 * Every field is boxed, so a key missing from the JSON leaves null rather than 0, and callers
	 * must null-check before unboxing.
	 */
	@SerializedName("accuracy")
	@Expose
	private Float accuracy;

	/**
	 * Gson has no built-in Joda-Time adapter, so both dates rely on a DateTime adapter registered
	 * on the Gson instance that reads this class.
	 */
	@SerializedName("initialCaptureDate")
	@Expose
	private DateTime initialCaptureDate;

	@SerializedName("lastCaptureDate")
	@Expose
	private DateTime lastCaptureDate;
	@SerializedName("latitude")
	@Expose
	private Float latitude;
	@SerializedName("longitude")
	@Expose
	private Float longitude;

	public Float getAccuracy() {
		return accuracy;
	}

	public DateTime getInitialCaptureDate() {
		return initialCaptureDate;
	}

	public DateTime getLastCaptureDate() {
		return lastCaptureDate;
	}

	public Float getLatitude() {
		return latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setAccuracy(Float accuracy) {
		this.accuracy = accuracy;
	}

	public void setInitialCaptureDate(DateTime initialCaptureDate) {
		this.initialCaptureDate = initialCaptureDate;
	}

	public void setLastCaptureDate(DateTime lastCaptureDate) {
		this.lastCaptureDate = lastCaptureDate;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}
}
