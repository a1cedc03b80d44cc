/*
 * Persists a vehicle as an ActiveAndroid row in the Vehicles table, holding its server
 * identifiers, plate, VIN, naming fields and an enabled flag that starts true. It references one
 * LastVehicleSynthesis through a foreign-key column. getVehicleInformationList queries the
 * VehicleSynthesis rows whose Vehicle column points back here, and Key rows point here the same
 * way. Apart from that query, members only read or write fields.
 */
package com.callebex.sdk.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

/**
 * <p>A vehicle contains one <code>LastVehicleSynthesis</code> and none to many <code>VehicleSynthesis</code> and <code>Key</code> entries.</p>
 *
 * <p>It works this way :</p>
 * <br>
 * <p><code>Vehicle</code> 1--n <code>Key</code></p><br>
 * <p><code>Vehicle</code> 1--n <code>VehicleSynthesis</code></p><br>
 *
 *
 * @see VehicleSynthesis
 * @see Key
 */
@Table(name = "Vehicles", id = "_id")
public class Vehicle extends Model {

    /**
     * Unlike Key's OtaId this column has no unique constraint, so rows with duplicate values are
     * not rejected here.
     */
    @Column(name = "OtaId")
    private Long otaId;

    @Column(name = "OtaExtId")
    private String otaExtId;

    @Column(name = "Plate")
    private String plate;

    @Column(name = "Vin")
    private String vin;

    @Column(name = "Name")
    private String name;

    @Column(name = "Brand")
    private String brand;

    @Column(name = "Model")
    private String model;

    /**
     * New vehicles start enabled, the opposite of Key, whose enabled flag starts false.
     */
    @Column(name = "IsEnabled")
    private boolean isEnabled = true;

    /**
     * The cascade is declared on this table. Deleting the referenced LastVehicleSynthesis row
     * therefore deletes this vehicle, and through Key's own cascade its keys too. No onUpdate
     * action is set.
     */
    @Column(name = "LastVehicleSynthesis", onDelete = Column.ForeignKeyAction.CASCADE)
    private LastVehicleSynthesis lastVehicleSynthesis;

    public String getBrand() {
        return brand;
    }

    public LastVehicleSynthesis getLastVehicleSynthesis() {
        return lastVehicleSynthesis;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOtaExtId() {
        return otaExtId;
    }

    public Long getOtaId() {
        return otaId;
    }

    public String getPlate() {
        return plate;
    }

    /**
     * @return List of <code>VehicleSynthesis</code> objects linked to this vehicle in the local database.
     * @see VehicleSynthesis
     */
    public List<VehicleSynthesis> getVehicleInformationList() {
        // Queries the database on every call rather than caching, so repeated calls can return
        // different lists.
        return getMany(VehicleSynthesis.class, "Vehicle");
    }

    /**
     * @return <code>VIN</code> as <code>String</code>
     * @see <a href="https://en.wikipedia.org/wiki/Vehicle_identification_number">https://en.wikipedia.org/wiki/Vehicle_identification_number</a>
     */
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

    public void setLastVehicleSynthesis(LastVehicleSynthesis lastVehicleSynthesis) {
        this.lastVehicleSynthesis = lastVehicleSynthesis;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtaExtId(String otaExtId) {
        this.otaExtId = otaExtId;
    }

    public void setOtaId(Long otaId) {
        this.otaId = otaId;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
