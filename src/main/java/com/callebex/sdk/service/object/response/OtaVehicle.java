/*
 * Mutable description of one vehicle: its identifiers, VIN, brand, model, plate and enabled flag,
 * plus the OtaLastVehicleData snapshot attached to it. Fields are set and read through plain
 * accessors with no validation.
 */
package com.callebex.sdk.service.object.response;

/** A vehicle as handed to the app, with its last known data. */
public class OtaVehicle {
    private String otaExtId;
    /**
     * otaId is a boxed Long and stays null until it is set.
     */
    private Long otaId;
    private String vin;
    private String brand;
    private String model;
    private String plate;
    private boolean enabled;
    /**
     * The snapshot is stored by reference, so it is shared with whoever passed it in, and it stays
     * null until setLastVehicleData is called.
     */
    private OtaLastVehicleData lastVehicleData;

    public String getOtaExtId() { return otaExtId; }
    public void setOtaExtId(String otaExtId) { this.otaExtId = otaExtId; }
    public Long getOtaId() { return otaId; }
    public void setOtaId(Long otaId) { this.otaId = otaId; }
    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getPlate() { return plate; }
    public void setPlate(String plate) { this.plate = plate; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public OtaLastVehicleData getLastVehicleData() { return lastVehicleData; }
    public void setLastVehicleData(OtaLastVehicleData lastVehicleData) { this.lastVehicleData = lastVehicleData; }
}
