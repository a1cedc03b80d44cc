/*
 * Records one vehicle operation as JSON: its action, operation code, state and result strings, a
 * rolling event id, a raw synthesis string, a BLE-capture flag and two independent GPS fixes. One
 * fix uses the "gps..." keys; the other uses the "sdkGps..." keys but is stored in fields and
 * accessors named phoneGps.... Each fix is flattened into latitude, longitude, accuracy and
 * capture date rather than held as a RestGpsCoordinates.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RestSynthesis {

	@SerializedName("action")
	@Expose
	private String action;

	/**
	 * Primitive int, so a missing "eventRollingId" reads as 0.
	 */
	@SerializedName("eventRollingId")
	@Expose
	private int eventRollingId;

	/**
	 * Primitive floats: when the JSON has no gps values they read as 0.0f, which cannot be told
	 * apart from a real coordinate of 0; only gpsCaptureDate, being an object, is null when
	 * missing.
	 */
	@SerializedName("gpsAccuracy")
	@Expose
	private float gpsAccuracy;

	@SerializedName("gpsCaptureDate")
	@Expose
	private DateTime gpsCaptureDate;

	@SerializedName("gpsLatitude")
	@Expose
	private float gpsLatitude;

	@SerializedName("gpsLongitude")
	@Expose
	private float gpsLongitude;

	/**
	 * The field and its JSON key both carry the is prefix, which is why the setter is
	 * setIsBleCaptured while the getter is isBleCaptured().
	 */
	@SerializedName("isBleCaptured")
	@Expose
	private boolean isBleCaptured;

	@SerializedName("operationCode")
	@Expose
	private String operationCode;

	@SerializedName("operationState")
	@Expose
	private String operationState;

	@SerializedName("sdkGpsAccuracy")
	@Expose
	private float phoneGpsAccuracy;

	@SerializedName("sdkGpsCaptureDate")
	@Expose
	private DateTime phoneGpsCaptureDate;

	@SerializedName("sdkGpsLatitude")
	@Expose
	private float phoneGpsLatitude;

	@SerializedName("sdkGpsLongitude")
	@Expose
	private float phoneGpsLongitude;

	/**
	 * Kept as an opaque string; nothing here parses it.
	 */
	@SerializedName("rawSynthesis")
	@Expose
	private String rawSynthesis;

	@SerializedName("result")
	@Expose
	private String result;

	public String getAction() {
		return action;
	}

	public int getEventRollingId() {
		return eventRollingId;
	}

	public float getGpsAccuracy() {
		return gpsAccuracy;
	}

	public DateTime getGpsCaptureDate() {
		return gpsCaptureDate;
	}

	public float getGpsLatitude() {
		return gpsLatitude;
	}

	public float getGpsLongitude() {
		return gpsLongitude;
	}

	public String getOperationCode() {
		return operationCode;
	}

	public String getOperationState() {
		return operationState;
	}

	public float getPhoneGpsAccuracy() {
		return phoneGpsAccuracy;
	}

	public DateTime getPhoneGpsCaptureDate() {
		return phoneGpsCaptureDate;
	}

	public float getPhoneGpsLatitude() {
		return phoneGpsLatitude;
	}

	public float getPhoneGpsLongitude() {
		return phoneGpsLongitude;
	}

	public String getRawSynthesis() {
		return rawSynthesis;
	}

	public String getResult() {
		return result;
	}

	public boolean isBleCaptured() {
		return isBleCaptured;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setEventRollingId(int eventRollingId) {
		this.eventRollingId = eventRollingId;
	}

	public void setGpsAccuracy(float gpsAccuracy) {
		this.gpsAccuracy = gpsAccuracy;
	}

	public void setGpsCaptureDate(DateTime gpsCaptureDate) {
		this.gpsCaptureDate = gpsCaptureDate;
	}

	public void setGpsLatitude(float gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public void setGpsLongitude(float gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public void setIsBleCaptured(boolean isBleCaptured) {
		this.isBleCaptured = isBleCaptured;
	}

	public void setOperationCode(String operationCode) {
		this.operationCode = operationCode;
	}

	public void setOperationState(String operationState) {
		this.operationState = operationState;
	}

	public void setPhoneGpsAccuracy(float phoneGpsAccuracy) {
		this.phoneGpsAccuracy = phoneGpsAccuracy;
	}

	public void setPhoneGpsCaptureDate(DateTime phoneGpsCaptureDate) {
		this.phoneGpsCaptureDate = phoneGpsCaptureDate;
	}

	public void setPhoneGpsLatitude(float phoneGpsLatitude) {
		this.phoneGpsLatitude = phoneGpsLatitude;
	}

	public void setPhoneGpsLongitude(float phoneGpsLongitude) {
		this.phoneGpsLongitude = phoneGpsLongitude;
	}

	public void setRawSynthesis(String rawSynthesis) {
		this.rawSynthesis = rawSynthesis;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
