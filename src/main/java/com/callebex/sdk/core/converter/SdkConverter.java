/*
 * Turns REST payloads from the server into database entities. Most converters update the entity
 * they are given in place and create a new one only when none is passed. keyConverter is the main
 * entry point: it overwrites the schedule and identifiers, refreshes the linked vehicle through
 * vehicleConverter and merges vehicle synthesis through vehicleSynthesisConverter. It then sets
 * the enabled and used flags from the virtual key data and from whether the schedule moved.
 * vehicleSynthesisConverter keeps stored values group by group unless they are missing or the
 * incoming ones are newer. virtualKeysConverter builds a key's child virtual keys sorted by index.
 */
package com.callebex.sdk.core.converter;

import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.dto.rest.RestVehicle;
import com.callebex.sdk.api.dto.rest.RestVehicleSynthesis;
import com.callebex.sdk.api.dto.rest.RestVirtualKey;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.LastVehicleSynthesis;
import com.callebex.sdk.database.Vehicle;
import com.callebex.sdk.database.VirtualKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SdkConverter {

    /**
     * Treats two dates as the same schedule time when year, month, day and hour match and the
     * minutes differ by at most one, read through the default time zone. Seconds are ignored, and
     * a null on either side gives false. For example 10:30 and 10:31 match, but 10:59 and 11:00 do
     * not because the hour differs.
     */
    private static boolean equalsDate(Date date1, Date date2) {
        return  !(null == date1 || null == date2) &&
                date1.getYear() == date2.getYear() &&
                date1.getMonth() == date2.getMonth() &&
                date1.getDate() == date2.getDate() &&
                date1.getHours() == date2.getHours() &&
                (date1.getMinutes() == date2.getMinutes() || date1.getMinutes() == date2.getMinutes() + 1 || date1.getMinutes() == date2.getMinutes() - 1);
    }

    /**
     * Vehicle converter
     * @param dbVehicle DB Vehicle
     * @param restVehicle rest Vehicle
     * @return DB Vehicle
     */
    public static Vehicle vehicleConverter(Vehicle dbVehicle, RestVehicle restVehicle) {

        // An existing entity is updated and returned as the same instance. A null REST vehicle
        // returns null even when dbVehicle is given, leaving dbVehicle unchanged.
        Vehicle result = null != dbVehicle ? dbVehicle : new Vehicle();

        if (null == restVehicle) {
            return null;
        }

        result.setVin(restVehicle.getVin());
        result.setOtaId(restVehicle.getOtaId());
        result.setOtaExtId(restVehicle.getOtaExtId());
        result.setPlate(restVehicle.getPlate());
        result.setModel(restVehicle.getModel());
        result.setBrand(restVehicle.getBrand());
        result.setEnabled(restVehicle.isEnabled());

        return result;
    }

    /**
     * Key converter
     * @param dbKey DB Key
     * @param restKey Rest key
     * @param editedKey value stored as the key's used flag
     * @return DB key
     */
    public static Key keyConverter(Key dbKey, RestKey restKey, boolean editedKey) {

        // Reuses the stored key when there is one. A null REST key returns null and leaves dbKey
        // untouched.
        Key result = null != dbKey ? dbKey : new Key();

        if (null == restKey) {
            return null;
        }

        // The stored schedule is read before it is overwritten below, so the flag logic at the end
        // can tell whether the dates moved. If these are null, equalsDate returns false, which
        // counts as a change.
        Date currentStartDate = result.getStartDateScheduled();
        Date currentEndDate = result.getEndDateScheduled();
        // Both REST dates are dereferenced without a check, so a REST key must carry a begin date
        // and an end date.
        Date newStartDate = restKey.getBeginDate().toDate();
        Date newEndDate   = restKey.getEndDate().toDate();

        result.setStartDateScheduled(restKey.getBeginDate().toDate());
        result.setEndDateScheduled(restKey.getEndDate().toDate());

        result.setOtaId(restKey.getOtaId());
        result.setExtId(restKey.getExtId());
        result.setKeyArgs(restKey.getKeyArgs());
        result.setKeySensitiveArgs(restKey.getKeySensitiveArgs());

        if (null != restKey.getVehicle()) {
            // The key's current vehicle is passed in so the stored vehicle entity is updated
            // rather than replaced.
            result.setVehicle(vehicleConverter(result.getVehicle(),restKey.getVehicle()));
        }
        // The payload is merged into the vehicle's existing last synthesis when there is one, so
        // stored values survive unless the payload is newer. When the key has no vehicle, the
        // synthesis is dropped.
        if (null != restKey.getVehicleSynthesis() && null != result.getVehicle()) {
            LastVehicleSynthesis lvs = vehicleSynthesisConverter(result.getVehicle(), restKey.getVehicleSynthesis());
            result.getVehicle().setLastVehicleSynthesis(lvs);
        }

        // Single virtual key (virtualKeys absent or of size one): it is written into the key's
        // existing virtual key, the key is enabled and its used flag is set to editedKey. vk is
        // non-null here because restKey.getVirtualKey() was checked first.
        if (null != restKey.getVirtualKey() && (null == restKey.getVirtualKeys() || restKey.getVirtualKeys().size() == 1)) {
            VirtualKey vk = virtualKeyConverter(result.getVirtualKey(),restKey.getVirtualKey());
            if (null != vk) {
                result.setVirtualKey(vk);
                result.setEnabled(true);
                result.setUsed(editedKey);
            }
        } else if (null != restKey.getVirtualKeys() && restKey.getVirtualKeys().size() > 1) {
            // Several virtual keys: the key is enabled, but the list itself is not converted here;
            // virtualKeysConverter is the method that takes such a list.
            result.setEnabled(true);
            result.setUsed(editedKey);
        } else if (null == restKey.getVirtualKeys() && (!equalsDate(currentStartDate,newStartDate) || !equalsDate(currentEndDate,newEndDate))) {
            // Schedule dates changed without any virtual key
            result.setEnabled(false);
            // Reaching this branch implies getVirtualKey() is null too, since a virtualKey with
            // null virtualKeys takes the first branch.
            result.setUsed(editedKey);
        }

        // When no branch matches, enabled and used keep their previous values. Two examples: a
        // virtualKey alongside an empty virtualKeys list, or no virtual data and a schedule within
        // equalsDate's tolerance.
        return result;
    }
    /**
     * Key converter
     * @param restKey Rest key
     * @return DB key
     */
    public static Key keyConverter(RestKey restKey, boolean editedKey) {
        // Overload that starts from a new Key instead of a stored one.
        return keyConverter(new Key(), restKey, editedKey);
    }

    /**
     * Vehicle synthesis converter
     * @param dbVehicle vehicle containing synthesis (can be null)
     * @param restVehicleSynthesis rest vehicle synthesis
     * @return DB last vehicle synthesis
     */
    private static LastVehicleSynthesis vehicleSynthesisConverter(Vehicle dbVehicle, RestVehicleSynthesis restVehicleSynthesis) {

        // Returns null only for a null payload. Otherwise it updates the vehicle's stored
        // synthesis in place, or makes a new one when the vehicle or its synthesis is absent.
        if (null == restVehicleSynthesis) {
            return null;
        }

        LastVehicleSynthesis result = null != dbVehicle && null != dbVehicle.getLastVehicleSynthesis() ? dbVehicle.getLastVehicleSynthesis() : new LastVehicleSynthesis();

        // If no date, or if new data is later than current data
        if (null == result.getLastCaptureDate() || (null != restVehicleSynthesis.getLastCaptureDate() && result.getLastCaptureDate().before(restVehicleSynthesis.getLastCaptureDate().toDate()))) {
            // When nothing is stored yet, this group is copied even if the payload has no date.
            // When a date is stored, a payload without one leaves the group untouched. For
            // example, stored 10:00 and incoming 10:05 overwrite, while incoming 09:55 does not.
            result.setDoorsState(restVehicleSynthesis.getDoorsState());
            result.setActiveDtcNumber(restVehicleSynthesis.getActiveDtcNumber());
            result.setBatteryVoltage(restVehicleSynthesis.getBatteryVoltage());
            result.setConnectedToCharger(restVehicleSynthesis.isConnectedToCharger());
            result.setEnergyType(restVehicleSynthesis.getEnergyType());
            result.setEngineRunning(restVehicleSynthesis.isEngineRunning());
            result.setFuelUnit(restVehicleSynthesis.getFuelUnit());
            result.setOdometerUnit(restVehicleSynthesis.getOdometerUnit());
            result.setLastCaptureDate(null == restVehicleSynthesis.getLastCaptureDate() ? null : restVehicleSynthesis.getLastCaptureDate().toDate());
            result.setMalfunctionIndicatorLamp(restVehicleSynthesis.isMalfunctionIndicatorLamp());
        }

        // If no date, or if new data is later than current data
        if (null == result.getMileage() || null == result.getLastMileageCaptureDate() || (null != restVehicleSynthesis.getLastMileageCaptureDate() && result.getLastMileageCaptureDate().before(restVehicleSynthesis.getLastMileageCaptureDate().toDate()))) {
            // Mileage is also replaced when the stored value or its date is missing, so value and
            // date always come from the same payload.
            result.setMileage(restVehicleSynthesis.getMileage());
            result.setLastMileageCaptureDate(null == restVehicleSynthesis.getLastMileageCaptureDate() ? null : restVehicleSynthesis.getLastMileageCaptureDate().toDate());
        }

        // If no date, or if new data is later than current data
        if (null == result.getEnergyLevel() || null == result.getLastEnergyCaptureDate() || (null != restVehicleSynthesis.getLastEnergyCaptureDate() && result.getLastEnergyCaptureDate().before(restVehicleSynthesis.getLastEnergyCaptureDate().toDate()))) {
            result.setLastEnergyCaptureDate(null == restVehicleSynthesis.getLastEnergyCaptureDate() ? null : restVehicleSynthesis.getLastEnergyCaptureDate().toDate());
            // Energy level follows the same rule as mileage, on its own capture date.
            result.setEnergyLevel(restVehicleSynthesis.getEnergyLevel());
        }

        // If no date, or if new data is later than current data
        if (null != restVehicleSynthesis.getGpsCoordinates() && null != restVehicleSynthesis.getGpsCoordinates().getLastCaptureDate()
                && (null == result.getLastGpsCaptureDate() || result.getLastGpsCaptureDate().before(restVehicleSynthesis.getGpsCoordinates().getLastCaptureDate().toDate()))) {
            // Vehicle GPS needs coordinates with a capture date in the payload. Without them the
            // stored position is kept, even when nothing is stored.
            result.setLastGpsCaptureDate(restVehicleSynthesis.getGpsCoordinates().getLastCaptureDate().toDate());
            result.setGpsLatitude(restVehicleSynthesis.getGpsCoordinates().getLatitude());
            result.setGpsLongitude(restVehicleSynthesis.getGpsCoordinates().getLongitude());
        }

        // If no date, or if new data is later than current data
        if (null != restVehicleSynthesis.getSdkGpsCoordinates() && null != restVehicleSynthesis.getSdkGpsCoordinates().getLastCaptureDate()
                && (null == result.getPhoneGpsCaptureDate() || result.getPhoneGpsCaptureDate().before(restVehicleSynthesis.getSdkGpsCoordinates().getLastCaptureDate().toDate()))) {
            // The payload's SDK coordinates are stored in the phone* columns, with their own date
            // and accuracy.
            result.setPhoneGpsCaptureDate(restVehicleSynthesis.getSdkGpsCoordinates().getLastCaptureDate().toDate());
            result.setPhoneGpsLatitude(restVehicleSynthesis.getSdkGpsCoordinates().getLatitude());
            result.setPhoneGpsLongitude(restVehicleSynthesis.getSdkGpsCoordinates().getLongitude());
            result.setPhoneGpsAccuracy(restVehicleSynthesis.getSdkGpsCoordinates().getAccuracy());
        }

        return result;
    }

    /**
     * Vehicles converter
     * @param restVehicles rest Vehicle list
     * @return list of DB Vehicle
     */
    public static List<Vehicle> vehiclesConverter(List<RestVehicle> restVehicles) {

        // A null or empty list returns null, not an empty list. Each element becomes a new Vehicle
        // since no stored entity is passed, and null elements give null entries.
        if(null == restVehicles || restVehicles.isEmpty()) {
            return null;
        }

        List<Vehicle> result = new ArrayList<>();

        for(RestVehicle rv : restVehicles) {
            result.add(vehicleConverter(null, rv));
        }

        return result;
    }

    /**
     * Virtual key converter
     * @param dbVirtualKey DB virtual key
     * @param restVirtualKey rest virtual key
     * @return sdk virtual key
     */
    public static VirtualKey virtualKeyConverter(VirtualKey dbVirtualKey, RestVirtualKey restVirtualKey) {

        // The stored virtual key is reused so the same entity is updated. A null payload returns
        // null and leaves it unchanged.
        VirtualKey result = null != dbVirtualKey ? dbVirtualKey : new VirtualKey();

        if (null == restVirtualKey) {
            return null;
        }

        result.setTokenPart1(restVirtualKey.getTokenPart1());
        result.setTokenPart2(restVirtualKey.getTokenPart2());
        result.setBluetoothMacAddress(restVirtualKey.getBluetoothMacAddress());
        result.setBluetoothName(restVirtualKey.getBluetoothName());
        result.setRandom(restVirtualKey.getRandom());
        result.setT2(restVirtualKey.getT2());

        return result;
    }

    /**
     * Virtual key converter
     * @param key parent key
     * @param restVirtualKey rest virtual key
     * @return sdk virtual key
     */
    public static VirtualKey virtualKeyConverterWithKey(Key key, RestVirtualKey restVirtualKey) {
        // Unlike virtualKeyConverter, this always creates a new entity and links it to its parent
        // key. restVirtualKey must not be null because it is read directly.
        VirtualKey result = new VirtualKey();

        result.setTokenPart1(restVirtualKey.getTokenPart1());
        result.setTokenPart2(restVirtualKey.getTokenPart2());
        result.setBluetoothMacAddress(restVirtualKey.getBluetoothMacAddress());
        result.setBluetoothName(restVirtualKey.getBluetoothName());
        result.setRandom(restVirtualKey.getRandom());
        result.setT2(restVirtualKey.getT2());
        result.setKey(key);

        return result;
    }

    /**
     * Virtual keys converter
     * @param key parent key
     * @param restVirtualKeys rest virtual key list
     * @return list of sdk virtual key
     */
    public static List<VirtualKey> virtualKeysConverter(Key key, List<RestVirtualKey> restVirtualKeys) {
        List<VirtualKey> result = new ArrayList<>();

        // Sort keys by index
        Collections.sort(restVirtualKeys, new Comparator<RestVirtualKey>() {
                    // Collections.sort reorders the caller's list in place, so the input stays
                    // sorted by index afterwards. Every entry needs a non-null index for
                    // compareTo.
                    @Override
                    public int compare(RestVirtualKey i, RestVirtualKey j) {
                        return i.getIndex().compareTo(j.getIndex());
                    }
                }
        );

        // The resulting virtual keys follow ascending index order, and each one is linked to key.
        for(RestVirtualKey rvk : restVirtualKeys) {
            result.add(virtualKeyConverterWithKey(key, rvk));
        }

        return result;
    }
}
