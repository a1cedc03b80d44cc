/*
 * Carries one key record exchanged as JSON: a validity window, opaque argument strings, a mileage
 * limit, flags, the vehicle with its synthesis, and one or more virtual keys. Gson fills it by
 * reflection through the @SerializedName names, and the getters return the stored references as
 * they are.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

public class RestKey {

	@SerializedName("beginDate")
	@Expose
	private DateTime beginDate;
	@SerializedName("endDate")
	@Expose
	private DateTime endDate;
	@SerializedName("extId")
	@Expose
	private String extId;
	@SerializedName("keyArgs")
	@Expose
	private String keyArgs;
	@SerializedName("keySensitiveArgs")
	@Expose
	private String keySensitiveArgs;
	/**
	 * Primitive int, so a missing "mileageLimit" reads as 0, the same as an explicit zero.
	 */
	@SerializedName("mileageLimit")
	@Expose
	private int mileageLimit;
	/**
	 * The JSON key is "id", but the field and its accessors are named otaId.
	 */
	@SerializedName("id")
	@Expose
	private Long otaId;

	@SerializedName("privateMode")
	@Expose
	private Boolean privateMode;

	@SerializedName("vehicle")
	@Expose
	private RestVehicle vehicle;
	/**
	 * A synthesis can arrive both here and inside vehicle; the two fields are separate references
	 * and nothing here keeps them in step.
	 */
	@SerializedName("vehicleSynthesis")
	@Expose
	private RestVehicleSynthesis vehicleSynthesis;
	@SerializedName("virtualKey")
	@Expose
	private RestVirtualKey virtualKey;
	/**
	 * Holds a list beside the single virtualKey; each is read on its own and either may be null.
	 */
	@SerializedName("virtualKeys")
	@Expose
	private List<RestVirtualKey> virtualKeys;
	@SerializedName("singleShotSecurity")
	@Expose
	private Boolean singleShotSecurity;


	public DateTime getBeginDate() {
		return beginDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public String getExtId() {
		return extId;
	}

	public String getKeyArgs() {
		return keyArgs;
	}

	public String getKeySensitiveArgs() {
		return keySensitiveArgs;
	}

	public int getMileageLimit() {
		return mileageLimit;
	}

	public Long getOtaId() {
		return otaId;
	}

	public Boolean getPrivateMode() {
		return privateMode;
	}

	public RestVehicle getVehicle() {
		return vehicle;
	}

	public RestVehicleSynthesis getVehicleSynthesis() {
		return vehicleSynthesis;
	}

	public RestVirtualKey getVirtualKey() {
		return virtualKey;
	}

	public List<RestVirtualKey> getVirtualKeys() {
		return virtualKeys;
	}

	/**
	 * Maps a null or absent "singleShotSecurity" to false, so callers get a primitive boolean and
	 * no unboxing NullPointerException; getPrivateMode, by contrast, returns the raw Boolean and
	 * may return null.
	 */
	public boolean isSingleShotSecurity() {
		return singleShotSecurity == null ? false : singleShotSecurity;
	}

	public void setBeginDate(DateTime beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	public void setKeyArgs(String keyArgs) {
		this.keyArgs = keyArgs;
	}

	public void setKeySensitiveArgs(String keySensitiveArgs) {
		this.keySensitiveArgs = keySensitiveArgs;
	}

	public void setMileageLimit(int mileageLimit) {
		this.mileageLimit = mileageLimit;
	}

	public void setOtaId(Long otaId) {
		this.otaId = otaId;
	}

	public void setVehicle(RestVehicle vehicle) {
		this.vehicle = vehicle;
	}

	public void setVehicleSynthesis(RestVehicleSynthesis vehicleSynthesis) {
		this.vehicleSynthesis = vehicleSynthesis;
	}

	public void setVirtualKey(RestVirtualKey virtualKey) {
		this.virtualKey = virtualKey;
	}

	public void setVirtualKeys(List<RestVirtualKey> virtualKeys) {
		this.virtualKeys = virtualKeys;
	}
}
