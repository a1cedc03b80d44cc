/*
 * Turns stored database records and REST payloads into the Ota* response objects handed back to
 * SDK callers. Every single-object converter returns null for a null input. The list converters
 * loop over those converters, so a null element becomes a null entry rather than being skipped.
 * keyConverter nests a vehicle and its last synthesis by calling lastVehicleDataConverter.
 * restVehicleListConverter goes through restVehicleConverter and then restLastVehicleDataConverter
 * for each REST vehicle. All methods are static and the class holds no fields, so calls can happen
 * in any order.
 */
package com.callebex.sdk.core.converter;

import com.callebex.sdk.api.dto.response.SdkGetPrivateModeResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.dto.rest.RestVehicle;
import com.callebex.sdk.api.dto.rest.RestVehicleSynthesis;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.LastVehicleSynthesis;
import com.callebex.sdk.database.Vehicle;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.object.response.OtaKey;
import com.callebex.sdk.service.object.response.OtaLastVehicleData;
import com.callebex.sdk.service.object.response.OtaPrivateMode;
import com.callebex.sdk.service.object.response.OtaVehicle;
import com.callebex.sdk.service.object.response.OtaVehicleData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class OtaConverter {

    /**
     * Vehicle Data converter
     * @param value DB Vehicle_Synthesis
     * @return OTA Vehicle_Data
     */
    public static OtaVehicleData vehicleDataConverter(VehicleSynthesis value) {

        // Returns null when either the record or its raw synthesis is missing. Otherwise most
        // values are read through getSynthesis(), while GPS, doors, BLE and operation fields come
        // straight from the record's own getters.
        if(null == value || null == value.getRawSynthesis()) {
            return null;
        }

        // The OTA object receives the database id at construction, so the converted entry keeps
        // the record's identity.
        OtaVehicleData result = new OtaVehicleData(value.getId());

        result.setIsBleCaptured(value.isBleCaptured());
        result.setDate(value.getSynthesis().getDate());
        result.setConnectedToCharger(value.getSynthesis().isConnectedToLoader());
        result.setDoorsState(value.getDoorsState());
        result.setEnergyCurrent(value.getSynthesis().getEnergyCurrent());
        result.setFuelUnit(value.getSynthesis().getFuelUnit());
        result.setEnergyStart(value.getSynthesis().getEnergyStart());
        result.setEngineRunning(value.getSynthesis().isEngineRunning());
        result.setGpsAccuracy(value.getGpsAccuracy());
        // A missing GPS capture date becomes the current time instead of null, so callers always
        // get a date. A stored java.util.Date is rebuilt as a Joda DateTime from its milliseconds.
        result.setGpsCaptureDate(null == value.getGpsCaptureDate() ? new DateTime() : new DateTime(value.getGpsCaptureDate().getTime()));
        result.setGpsLatitude(value.getGpsLatitude());
        result.setGpsLongitude(value.getGpsLongitude());
        result.setMalfunctionIndicatorLamp(value.getSynthesis().isMalfunctionIndicatorLamp());
        result.setMileageCurrent(value.getSynthesis().getMileageCurrent());
        result.setMileageStart(value.getSynthesis().getMileageStart());
        result.setActiveDtcErrorCode(value.getSynthesis().getActiveDtcErrorCode());
        result.setOdometerUnit(value.getSynthesis().getOdometerUnit());
        result.setOperationState(value.getOperationState());
        result.setOperationCode(value.getOperationCode());
        result.setBatteryVoltage(value.getSynthesis().getBatteryVoltage());
        result.setDistanceType(value.getSynthesis().getDistanceType());
        result.setDoorsLocked(value.getSynthesis().isDoorsLocked());
        result.setEnergyType(value.getSynthesis().getEnergyType());

        return result;
    }

    /**
     * Private mode converter
     * @return OTA PrivateMode flux
     */
    public static OtaPrivateMode restPrivateModeConverter(SdkGetPrivateModeResponse restPrivateMode) {
        // A null response gives null. Otherwise only two flags are carried over: the current
        // private mode and whether it can be edited.
        if (null == restPrivateMode) {
            return null;
        }

        OtaPrivateMode otaPrivateMode = new OtaPrivateMode();
        otaPrivateMode.setCurrentPrivateMode(restPrivateMode.isCurrentPrivateMode());
        otaPrivateMode.setEditable(restPrivateMode.isEditable());

        return otaPrivateMode;
    }

    /**
     * Vehicle converter
     * @param value DB Vehicle
     * @return OTA Vehicle
     */
    public static OtaVehicle vehicleConverter(Vehicle value) {

        // Copies identity and status fields only. Unlike restVehicleConverter and the vehicle
        // nested in keyConverter, no last vehicle data is attached here.
        if(null == value) {
            return null;
        }

        OtaVehicle result = new OtaVehicle();

        result.setOtaExtId(value.getOtaExtId());
        result.setOtaId(value.getOtaId());
        result.setVin(value.getVin());
        result.setBrand(value.getBrand());
        result.setModel(value.getModel());
        result.setPlate(value.getPlate());
        result.setEnabled(value.isEnabled());

        return result;
    }

    /**
     * Last vehicle data converter
     * @param value  rest Vehicle_Synthesis
     * @return OTA last vehicle data
     */
    private static OtaLastVehicleData restLastVehicleDataConverter(RestVehicleSynthesis value) {

        // Called by restVehicleConverter with the synthesis embedded in a REST vehicle. A null
        // synthesis gives null, which leaves that vehicle without last data.
        if(null == value) {
            return null;
        }

        // Each group of fields below is copied only when the result's timestamp for that group is
        // unset or older than the incoming one. Because result is created fresh here, those checks
        // test the state a new OtaLastVehicleData starts with, not earlier data.
        OtaLastVehicleData result = new OtaLastVehicleData();

        // If no date, or if new data is later than current data
        if (null == result.getLastCaptureDate() || result.getLastCaptureDate().before(value.getLastCaptureDate().toDate())) {
            result.setDoorsState(value.getDoorsState());
            result.setActiveDtcNumber(value.getActiveDtcNumber());
            result.setBatteryVoltage(value.getBatteryVoltage());
            result.setConnectedToCharger(value.isConnectedToCharger());
            result.setEnergyType(value.getEnergyType());
            result.setEngineRunning(value.isEngineRunning());
            result.setFuelUnit(value.getFuelUnit());
            result.setOdometerUnit(value.getOdometerUnit());
            // The Joda date is turned into a java.util.Date, and a null date stays null.
            result.setLastCaptureDate(null == value.getLastCaptureDate() ? null : value.getLastCaptureDate().toDate());
            result.setMalfunctionIndicatorLamp(value.isMalfunctionIndicatorLamp());
        }

        // If no date, or if new data is later than current data
        if (null == result.getMileage() || result.getLastMileageCaptureDate().before(value.getLastMileageCaptureDate().toDate())) {
            // Mileage and its capture date are set together, so the stored date always belongs to
            // the stored mileage.
            result.setMileage(value.getMileage());
            result.setLastMileageCaptureDate(null == value.getLastMileageCaptureDate() ? null : value.getLastMileageCaptureDate().toDate());
        }

        // If no date, or if new data is later than current data
        if (null == result.getEnergyLevel() || result.getLastEnergyCaptureDate().before(value.getLastEnergyCaptureDate().toDate())) {
            // Energy level and its capture date are likewise written as a pair, on their own
            // timestamp and independent of the other groups.
            result.setLastEnergyCaptureDate(null == value.getLastEnergyCaptureDate() ? null : value.getLastEnergyCaptureDate().toDate());
            result.setEnergyLevel(value.getEnergyLevel());
        }

        // If no date, or if new data is later than current data
        if (null != value.getGpsCoordinates() && null != value.getGpsCoordinates().getLastCaptureDate()
                && (null == result.getLastGpsCaptureDate() || result.getLastGpsCaptureDate().before(value.getGpsCoordinates().getLastCaptureDate().toDate()))) {
            // Vehicle GPS is copied only when the payload has coordinates with a capture date.
            // Otherwise latitude, longitude and date stay as the result started.
            result.setLastGpsCaptureDate(value.getGpsCoordinates().getLastCaptureDate().toDate());
            result.setGpsLatitude(value.getGpsCoordinates().getLatitude());
            result.setGpsLongitude(value.getGpsCoordinates().getLongitude());
        }

        // If no date, or if new data is later than current data
        if (null != value.getSdkGpsCoordinates() && null != value.getSdkGpsCoordinates().getLastCaptureDate()
                && (null == result.getSdkGpsCaptureDate() || result.getSdkGpsCaptureDate().before(value.getSdkGpsCoordinates().getLastCaptureDate().toDate()))) {
            // The SDK coordinates are merged the same way but on their own timestamp, independent
            // of vehicle GPS, and they also bring an accuracy value.
            result.setSdkGpsCaptureDate(value.getSdkGpsCoordinates().getLastCaptureDate().toDate());
            result.setSdkGpsAccuracy(value.getSdkGpsCoordinates().getAccuracy());
            result.setSdkGpsLongitude(value.getSdkGpsCoordinates().getLongitude());
            result.setSdkGpsLatitude(value.getSdkGpsCoordinates().getLatitude());
        }

        return result;
    }

    /**
     * Last vehicle data converter
     * @param value  DB Vehicle synthesis
     * @return OTA last vehicle data
     */
    public static OtaLastVehicleData lastVehicleDataConverter(LastVehicleSynthesis value) {

        // Maps the stored last synthesis field by field. The dates are passed through as
        // java.util.Date without conversion.
        if(null == value) {
            return null;
        }

        OtaLastVehicleData result = new OtaLastVehicleData();

        result.setConnectedToCharger(value.isConnectedToCharger());
        result.setEnergyType(value.getEnergyType());
        result.setActiveDtcNumber(value.getActiveDtcNumber());
        result.setBatteryVoltage(value.getBatteryVoltage());
        result.setDoorsState(value.getDoorsState());
        result.setEnergyLevel(value.getEnergyLevel());
        result.setOdometerUnit(value.getOdometerUnit());
        result.setMileage(value.getMileage());
        result.setMalfunctionIndicatorLamp(value.isMalfunctionIndicatorLamp());
        result.setLastMileageCaptureDate(value.getLastMileageCaptureDate());
        result.setLastGpsCaptureDate(value.getLastGpsCaptureDate());
        result.setLastEnergyCaptureDate(value.getLastEnergyCaptureDate());
        result.setGpsLongitude(value.getGpsLongitude());
        result.setGpsLatitude(value.getGpsLatitude());
        result.setFuelUnit(value.getFuelUnit());
        result.setLastCaptureDate(value.getLastCaptureDate());
        result.setEngineRunning(value.isEngineRunning());
        // The database keeps the SDK position under phone* names. Here those values land in the
        // sdkGps* fields, the same ones restLastVehicleDataConverter fills from
        // getSdkGpsCoordinates.
        result.setSdkGpsAccuracy(value.getPhoneGpsAccuracy());
        result.setSdkGpsCaptureDate(value.getPhoneGpsCaptureDate());
        result.setSdkGpsLatitude(value.getPhoneGpsLatitude());
        result.setSdkGpsLongitude(value.getPhoneGpsLongitude());

        return result;
    }

    /**
     * Key converter
     * @param value DB Key
     * @return OTA Key
     */
    public static OtaKey keyConverter(Key value) {

        // The result is allocated before the null check, so a null key still returns null and this
        // object is discarded.
        OtaKey result = new OtaKey();

        if(null == value) {
            return null;
        }

        // Scheduled start and end dates are wrapped as Joda DateTime values for the OTA key.
        result.setBeginDate(new DateTime(value.getStartDateScheduled()));
        result.setEndDate(new DateTime(value.getEndDateScheduled()));
        result.setExtId(value.getExtId());
        result.setOtaId(value.getOtaId());
        result.setEnabled(value.isEnabled());
        result.setIsUsed(value.isUsed());
        result.setKeyArgs(value.getKeyArgs());
        result.setKeySensitiveArgs(value.getKeySensitiveArgs());

        // The vehicle is rebuilt inline with the same fields as vehicleConverter. It also gets its
        // last vehicle data when the database holds one.
        if(null != value.getVehicle()) {

            OtaVehicle ota = new OtaVehicle();

            ota.setVin(value.getVehicle().getVin());
            ota.setOtaExtId(value.getVehicle().getOtaExtId());
            ota.setOtaId(value.getVehicle().getOtaId());
            ota.setPlate(value.getVehicle().getPlate());
            ota.setModel(value.getVehicle().getModel());
            ota.setBrand(value.getVehicle().getBrand());
            ota.setEnabled(value.getVehicle().isEnabled());

            // Skipping the call when there is no synthesis leaves lastVehicleData unset;
            // lastVehicleDataConverter would return null in that case anyway.
            if(null != value.getVehicle().getLastVehicleSynthesis()){
                ota.setLastVehicleData(lastVehicleDataConverter(value.getVehicle().getLastVehicleSynthesis()));
            }

            result.setVehicle(ota);
        }

        return result;
    }

    /**
     * Key list converter
     * @param value DB Key list
     * @return OTA key list
     */
    public static List<OtaKey> keysConverter(List<Key> value) {
        // The input list must not be null because it is iterated directly. Order is kept, and a
        // null element maps to a null entry since keyConverter returns null for it.
        List<OtaKey> result = new ArrayList<>();

        for (Key k: value) {
            result.add(keyConverter(k));
        }

        return result;
    }

    /**
     * Vehicle list converter
     * @param value DB Vehicle list
     * @return OTA Vehicle list
     */
    public static List<OtaVehicle> vehicleListConverter(List<Vehicle> value) {
        // Needs a non-null list. Order is kept, and null elements give null entries through
        // vehicleConverter.
        List<OtaVehicle> result = new ArrayList<>();

        for (Vehicle v: value) {
            result.add(vehicleConverter(v));
        }

        return result;
    }

    /**
     * Vehicle data list converter
     * @param value DB Vehicle_Synthesis list
     * @return OTA Vehicle_data list
     */
    public static List<OtaVehicleData> vehicleDataListConverter(List<VehicleSynthesis> value) {

        // Unlike the other list converters, a null or empty list yields null rather than an empty
        // list, so callers must check for null.
        if(null == value || value.isEmpty()) {
            return null;
        }

        List<OtaVehicleData> result = new ArrayList<>();

        // Records without raw synthesis come back as null entries, so the output always has as
        // many entries as the input.
        for (VehicleSynthesis v: value) {
            result.add(vehicleDataConverter(v));
        }

        return result;
    }

    /**
     * Vehicle list converter
     * @param value rest Vehicle list
     * @return OTA Vehicle list
     */
    public static List<OtaVehicle> restVehicleListConverter(List<RestVehicle> value) {
        // Needs a non-null list. Each vehicle goes through restVehicleConverter, which also builds
        // its last vehicle data.
        List<OtaVehicle> result = new ArrayList<>();

        for (RestVehicle v: value) {
            result.add(restVehicleConverter(v));
        }

        return result;
    }

    /**
     * Vehicle converter
     * @param value rest Vehicle
     * @return OTA Vehicle
     */
    private static OtaVehicle restVehicleConverter(RestVehicle value) {

        // A null REST vehicle gives null. A vehicle whose synthesis is null still converts, with
        // null last vehicle data.
        if(null == value) {
            return null;
        }

        OtaVehicle result = new OtaVehicle();

        result.setOtaExtId(value.getOtaExtId());
        result.setOtaId(value.getOtaId());
        result.setVin(value.getVin());
        result.setBrand(value.getBrand());
        result.setModel(value.getModel());
        result.setPlate(value.getPlate());
        result.setEnabled(value.isEnabled());
        result.setLastVehicleData(restLastVehicleDataConverter(value.getVehicleSynthesis()));

        return result;
    }

    /**
     * Builds a partial OtaKey from a REST key, carrying only the private mode and otaId. Every
     * other field is left as a new OtaKey starts.
     */
    public static OtaKey setPrivateModeConverter(RestKey value) {

        if(null == value) {
            return null;
        }

        OtaKey result = new OtaKey();

        result.setCurrentPrivateMode(value.getPrivateMode());
        result.setOtaId(value.getOtaId());

        return result;
    }
}
