/*
 * Describes a vehicle as JSON: brand, model, plate, VIN, an enabled flag, its identifiers and an
 * optional nested RestVehicleSynthesis.
 */
package com.callebex.sdk.api.dto.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestVehicle {

	@SerializedName("brand")
	@Expose
	private String brand;

	@SerializedName("enabled")
	@Expose
	private boolean isEnabled;

	@SerializedName("model")
	@Expose
	private String model;

	/**
	 * "extId" and "id" are exposed through getOtaExtId/getOtaId and setOtaExtId/setOtaId rather
	 * than under their own names.
	 */
	@SerializedName("extId")
	@Expose
	private String extId;

	/**
	 * Boxed, so a vehicle without "id" yields null from getOtaId.
	 */
	@SerializedName("id")
	@Expose
	private Long id;

	@SerializedName("plate")
	@Expose
	private String plate;

	/**
	 * Same type as RestKey's own vehicleSynthesis; each object keeps its own reference.
	 */
	@SerializedName("vehicleSynthesis")
	@Expose
	private RestVehicleSynthesis vehicleSynthesis;

	@SerializedName("vin")
	@Expose
	private String vin;

	public String getBrand() {
		return brand;
	}

	public String getModel() {
		return model;
	}

	public String getOtaExtId() {
		return extId;
	}

	public Long getOtaId() {
		return id;
	}

	public String getPlate() {
		return plate;
	}

	public RestVehicleSynthesis getVehicleSynthesis() {
		return vehicleSynthesis;
	}

	public String getVin() {
		return vin;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOtaExtId(String extId) {
		this.extId = extId;
	}

	public void setOtaId(Long id) {
		this.id = id;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setVehicleSynthesis(RestVehicleSynthesis vehicleSynthesis) {
		this.vehicleSynthesis = vehicleSynthesis;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
