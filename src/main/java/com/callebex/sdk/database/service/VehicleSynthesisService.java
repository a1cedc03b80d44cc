package com.callebex.sdk.database.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.database.dao.KeyDao;
import com.callebex.sdk.database.dao.VehicleSynthesisDao;
import com.callebex.sdk.service.object.SyncState;
import com.callebex.sdk.service.object.response.OtaKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Service class that allows to manipulate vehicle information produced by a vehicle during usage.
 */
public class VehicleSynthesisService {

    private static final String TAG = "VehicleSynthesisService";

    // Dao
    private final KeyDao keyDao = new KeyDao();
    private final VehicleSynthesisDao vehicleSynthesisDao = new VehicleSynthesisDao();


    /**
     * Insert new vehicle information data in database.
     *
     * @param object DTO object
     */
    public void addVehicleSynthesis(@NonNull VehicleSynthesis object) {
        this.vehicleSynthesisDao.insert(object);
    }

    /**
     * Change sync state on a given list and commit modifications in database.
     *
     * @param list      the list of object to change state
     * @param syncState the state to set
     */
    public void changeSynthesisSyncState(List<VehicleSynthesis> list, SyncState syncState) {

        // The state is changed in memory first, then one updateAll writes the whole list.
        for (VehicleSynthesis synthesis : list) {
            synthesis.setSyncState(syncState);
        }
        this.vehicleSynthesisDao.updateAll(list);
    }

    /**
     * Retrieve last vehicle synthesis information available for a given key.
     *
     * @param key DTO object
     * @return the last vehicle synthesis value
     */
    public VehicleSynthesis getLastVehicleSynthesis(@NonNull Key key) {

        // checking vehicle presence in key
        if (key.getVehicle() == null) {
            // Returns null when the key has no vehicle, so callers must handle null.
            OtaLogger.log(Log.ERROR, TAG, "Vehicle is null in Key object");
            return null;
        }

        // retrieving result from database
        VehicleSynthesis lastVehicleSynthesis = this.vehicleSynthesisDao.getLastVehicleSynthesis(key.getVehicle().getId());

        // return results
        return lastVehicleSynthesis;
    }

    /**
     * Retrieve all non synchronized vehicle synthesis for a given key.
     *
     * @param key DTO object
     * @return all synthesis
     */
    public List<VehicleSynthesis> getNonSynchronizedVehicleSynthesisList(@NonNull Key key) {

        // checking vehicle presence in key
        if (key.getVehicle() == null) {
            // Returns null rather than an empty list when the key has no vehicle. Otherwise only
            // NEW rows matching both the key id and the vehicle id are returned.
            OtaLogger.log(Log.ERROR, TAG, "Vehicle is null in Key object");
            return null;
        }

        // retrieving result from database
        List<VehicleSynthesis> vehicleSynthesis = this.vehicleSynthesisDao.findAllByKey(key.getId(), key.getVehicle().getId(), SyncState.NEW);

        // return results
        return vehicleSynthesis;
    }

    /**
     * Return the vehicle synthesis items in database with new state.
     *
     * @return the new vehicle synthesis items or null if database holds none
     */
    public List<VehicleSynthesis> getPendingVehicleSynthesis() {

        // retrieving all vehicle synthesis
        List<VehicleSynthesis> vehicleSynthesisList = this.vehicleSynthesisDao.findAll();

        // Returns null when the table is empty, but an empty list when rows exist and none is NEW,
        // so callers must handle both.
        if (vehicleSynthesisList == null || vehicleSynthesisList.isEmpty()) {
            return null;
        }

        // retrieving results
        List<VehicleSynthesis> vehicleSynthesisListToSend = new ArrayList<>();
        for (VehicleSynthesis vehicleSynthesisRow : vehicleSynthesisList) {
            if (vehicleSynthesisRow.getSyncState() == SyncState.NEW) {
                vehicleSynthesisListToSend.add(vehicleSynthesisRow);
            }
        }
        // return results
        return vehicleSynthesisListToSend;
    }

    /**
     * Retrieve all vehicle information for a given key.
     *
     * @param keyQuery Object containing the id of a key
     * @return the complete vehicle information list
     */
    @NonNull
    public List<VehicleSynthesis> getVehicleSynthesisList(@NonNull OtaKey keyQuery) {

        // checking parameters
        if (keyQuery.getOtaId() == null) {
            // Every failure path returns a new empty list and never null, in line with @NonNull.
            // Only the log message tells the cases apart.
            OtaLogger.log(Log.ERROR, TAG, "otaId is null in given object, abort command");
            return new ArrayList<>();
        }

        // check if key exists in database
        Key key = this.keyDao.findByOtaId(keyQuery.getOtaId());
        if (key == null) {
            OtaLogger.log(Log.ERROR, TAG, "No key found with given parameter, abort command");
            return new ArrayList<>();
        }
        if (key.getVehicle() == null) {
            OtaLogger.log(Log.ERROR, TAG, "Vehicle is null in Key object");
            return new ArrayList<>();
        }

        // retrieving result from database
        List<VehicleSynthesis> vehicleSynthesisList = this.vehicleSynthesisDao.findAllByVehicle(key.getVehicle().getId());
        // A missing or empty history is logged as a warning and returns a new empty list.
        if (vehicleSynthesisList == null || vehicleSynthesisList.size() == 0) {
            OtaLogger.log(Log.WARN, TAG, "No vehicle data history found");
            return new ArrayList<>();
        }

        // return results
        return vehicleSynthesisList;
    }

}
