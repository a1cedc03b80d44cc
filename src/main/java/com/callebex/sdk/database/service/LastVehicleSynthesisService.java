package com.callebex.sdk.database.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.LastVehicleSynthesis;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.database.dao.KeyDao;
import com.callebex.sdk.database.dao.LastVehicleSynthesisDao;
import com.callebex.sdk.service.object.response.OtaKey;

/**
 * Service responsible to update last vehicle synthesis information
 */
public class LastVehicleSynthesisService {

    private static final String TAG = "LastVehicleSynthesisService";

    // Dao
    private final KeyDao keyDao = new KeyDao();
    private final LastVehicleSynthesisDao lastVehicleSynthesisDao = new LastVehicleSynthesisDao();


    /**
     * Retrieve last vehicle synthesis information for a given key.
     *
     * @param keyQuery Object containing the id of a key
     * @return the last vehicle synthesis values
     */
    public LastVehicleSynthesis getLastVehicleSynthesis(@NonNull OtaKey keyQuery) {

        // checking parameters
        if (keyQuery.getOtaId() == null) {
            // Here a missing otaId throws instead of returning null.
            throw new IllegalArgumentException("otaId is null in given object, abort command");
        }

        // check if key exists in database
        Key key = this.keyDao.findByOtaId(keyQuery.getOtaId());
        // An unknown key logs an error and returns null. A missing vehicle or synthesis logs a
        // warning and returns null.
        if (key == null) {
            OtaLogger.log(Log.ERROR, TAG, "No key found with given parameter, abort command");
            return null;
        }
        if (key.getVehicle() == null || key.getVehicle().getLastVehicleSynthesis() == null) {
            OtaLogger.log(Log.WARN, TAG, "Last vehicle data not available");
            return null;
        }

        // return results
        return key.getVehicle().getLastVehicleSynthesis();
    }

    /**
     * Update an existing last vehicle synthesis object in database.
     * Partial update when some values of the object provided are null or -1.
     *
     * @param key       DTO object
     * @param synthesis DTO object
     * @return the updated object
     */
    public LastVehicleSynthesis updateLastVehicleSynthesis(@NonNull Key key, @NonNull VehicleSynthesis synthesis) {

        // checking vehicle presence in key object
        if (key.getVehicle() == null) {
            OtaLogger.log(Log.ERROR, TAG, "No vehicle found in key object, abort command");
            return null;
        }

        // retrieve existing values in database for key
        LastVehicleSynthesis lastVehicleSynthesis = key.getVehicle().getLastVehicleSynthesis();
        if (lastVehicleSynthesis == null) {
            // With no stored synthesis, values start from a fresh object.
            lastVehicleSynthesis = new LastVehicleSynthesis();
        }

        // mileage value will be updated only if value is different from "-1.0" and is greater than previous value
        if (synthesis.getSynthesis().getMileageCurrent() != -1.0f && synthesis.getSynthesis().getMileageCurrent() > lastVehicleSynthesis.getMileage()) {
            lastVehicleSynthesis.setMileage(synthesis.getSynthesis().getMileageCurrent());
            lastVehicleSynthesis.setLastMileageCaptureDate(synthesis.getSynthesis().getDate().toDate());
            lastVehicleSynthesis.setOdometerUnit(synthesis.getSynthesis().getOdometerUnit());
        }
        // fuel value will be updated only if value is different from previous value and not -1
        if (synthesis.getSynthesis().getEnergyCurrent() != lastVehicleSynthesis.getEnergyLevel().floatValue() && synthesis.getSynthesis().getEnergyCurrent() != -1.0f) {
            lastVehicleSynthesis.setEnergyLevel(synthesis.getSynthesis().getEnergyCurrent());
            lastVehicleSynthesis.setEnergyType(synthesis.getSynthesis().getEnergyType());
            lastVehicleSynthesis.setFuelUnit(synthesis.getSynthesis().getFuelUnit());
            lastVehicleSynthesis.setLastEnergyCaptureDate(synthesis.getSynthesis().getDate().toDate());
        }
        // A null doors state keeps the previous one.
        if (synthesis.getDoorsState() != null) {
            lastVehicleSynthesis.setDoorsState(synthesis.getDoorsState());
        }
        // Engine state and the fields from the capture date on are overwritten on every call, with
        // no -1 check.
        lastVehicleSynthesis.setEngineRunning(synthesis.getSynthesis().isEngineRunning());
        // update phone gps coordinates only if available
        if (synthesis.getPhoneGpsCaptureDate() != null) {
            // The phone position fields move together, gated on the capture date.
            lastVehicleSynthesis.setPhoneGpsAccuracy(synthesis.getPhoneGpsAccuracy());
            lastVehicleSynthesis.setPhoneGpsLongitude(synthesis.getPhoneGpsLongitude());
            lastVehicleSynthesis.setPhoneGpsLatitude(synthesis.getPhoneGpsLatitude());
            lastVehicleSynthesis.setPhoneGpsCaptureDate(synthesis.getPhoneGpsCaptureDate());
        }
        // A zero latitude or longitude counts as no fix, so both must be non-zero. Example: 48.85
        // and 0 keep the previous coordinates.
        if (synthesis.getGpsLatitude() != 0 && synthesis.getGpsLongitude() != 0) {
            lastVehicleSynthesis.setGpsLongitude(synthesis.getGpsLongitude());
            lastVehicleSynthesis.setGpsLatitude(synthesis.getGpsLatitude());
            lastVehicleSynthesis.setLastGpsCaptureDate(synthesis.getGpsCaptureDate());
        }

        // The last capture date takes the synthesis date even when mileage and energy were
        // skipped.
        lastVehicleSynthesis.setLastCaptureDate(synthesis.getSynthesis().getDate().toDate());
        lastVehicleSynthesis.setBatteryVoltage(synthesis.getSynthesis().getBatteryVoltage());
        lastVehicleSynthesis.setActiveDtcNumber(synthesis.getSynthesis().getActiveDtcErrorCode());
        lastVehicleSynthesis.setConnectedToCharger(synthesis.getSynthesis().isConnectedToLoader());
        lastVehicleSynthesis.setMalfunctionIndicatorLamp(synthesis.getSynthesis().isMalfunctionIndicatorLamp());

        // save information
        this.lastVehicleSynthesisDao.update(lastVehicleSynthesis);

        // return results
        return lastVehicleSynthesis;
    }
}
