package com.callebex.sdk.database.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.database.VirtualKey;
import com.callebex.sdk.database.dao.KeyDao;
import com.callebex.sdk.database.dao.LastVehicleSynthesisDao;
import com.callebex.sdk.database.dao.VehicleDao;
import com.callebex.sdk.database.dao.VehicleSynthesisDao;
import com.callebex.sdk.database.dao.VirtualKeyDao;
import com.callebex.sdk.service.object.response.OtaKey;

import java.util.List;

/**
 * Service class that provides technical methods to use {@link Key} object.
 */
public class KeyService {

    private final KeyDao keyDao = new KeyDao();
    private final VehicleDao vehicleDao = new VehicleDao();
    private final VirtualKeyDao virtualKeyDao = new VirtualKeyDao();
    private final LastVehicleSynthesisDao lastVehicleSynthesisDao = new LastVehicleSynthesisDao();
    private final VehicleSynthesisDao vehicleSynthesisDao = new VehicleSynthesisDao();

    /**
     * Erase all the tokens of a given key in current database.
     *
     * @param keyQuery the {@link OtaKey} object
     * @return true if tokens has been cleared successfully
     */
    public boolean cleanTokens(OtaKey keyQuery) {

        // Returns false for a null query or an unknown key. true means the delete was issued, even
        // if the key had no tokens.
        if (keyQuery == null) {
            return false;
        }
        Key key = getKey(keyQuery.getOtaId(), keyQuery.getExtId());
        if (key == null) {
            return false;
        }
        this.virtualKeyDao.deleteByKeyId(key.getId());

        return true;
    }

    /**
     * Count the number of remaining tokens in database for a given key.
     *
     * @param keyQuery the object containing the id of the key to search for
     * @return the number of tokens or -1 if key do not exist
     */
    public int countVirtualKeys(OtaKey keyQuery) {

        // -1 tells a missing key apart from a key with zero tokens.
        if (keyQuery == null) {
            return -1;
        }
        Key key = getKey(keyQuery.getOtaId(), keyQuery.getExtId());
        if (key == null) {
            return -1;
        }
        return this.virtualKeyDao.count(key.getId());
    }

    /**
     * Delete all keys from database.
     */
    public void deleteAll() {

        List<Key> keys = this.getKeys();
        if (keys != null && !keys.isEmpty()) {
            for (Key key : keys) {
                this.deleteKey(key);
            }
        }
    }

    /**
     * Permanently delete a key and associated virtual keys and vehicle information from database.
     *
     * @param key the key to delete
     * @return the deleted key
     */
    public Key deleteKey(@NonNull Key key) {

        // Delete the vehicle information for this key
        if (key.getVehicle() != null) {
            // Child rows are deleted before the vehicle, and the key row is deleted last.
            List<VehicleSynthesis> information = key.getVehicle().getVehicleInformationList();
            if (information != null && !information.isEmpty()) {
                for (VehicleSynthesis vehicleSynthesis : information) {
                    this.vehicleSynthesisDao.delete(vehicleSynthesis);
                }
            }
        }
        // With an attached virtual key only that row is deleted. Otherwise every token stored
        // under the key id is deleted. A key without a vehicle has its tokens deleted too.
        if (key.getVirtualKey() == null) {
            this.virtualKeyDao.deleteByKeyId(key.getId());
        } else {
            this.virtualKeyDao.delete(key.getVirtualKey());
        }
        if (key.getVehicle() != null) {
            this.vehicleDao.delete(key.getVehicle());

            if (key.getVehicle().getLastVehicleSynthesis() != null) {
                this.lastVehicleSynthesisDao.delete(key.getVehicle().getLastVehicleSynthesis());
            }
        }
        this.keyDao.delete(key);

        return key;
    }

    /**
     * Return the key used in application.
     *
     * @return the key used in application
     */
    public Key findUsedKey() {
        return this.keyDao.findUsedKey();
    }

    /**
     * Retrieve a key in database.
     *
     * @param otaId the ota id
     * @param extId the ext id
     * @return the key
     */
    public Key getKey(Long otaId, String extId) {

        // otaId takes priority, and extId is used only when otaId is null. A null or empty extId
        // then yields null.
        if (otaId != null) {
            return this.keyDao.findByOtaId(otaId);
        } else if (!TextUtils.isEmpty(extId)) {
            return this.keyDao.findByExtId(extId);
        }
        return null;
    }

    /**
     * Retrieve all keys in database.
     *
     * @return the keys in database
     */
    public List<Key> getKeys() {
        return this.keyDao.findAll();
    }

    /**
     * Search for a remaining token in database for a given key.
     *
     * @param key            the key to search for
     * @param removeFromList true to delete the found token from database
     * @return the virtual key object
     */
    public VirtualKey getVirtualKey(Key key, boolean removeFromList) {

        // An attached virtual key is returned as is and is never deleted, even when removeFromList
        // is true.
        if (key.getVirtualKey() != null) { // virtual key already attached to the key object
            return key.getVirtualKey();
        }

        // fetching the first available virtual key
        VirtualKey virtualKey = this.virtualKeyDao.findByKeyId(key.getId());
        // This consumes the token, so the next call returns another stored token or null.
        if (removeFromList && virtualKey != null) {
            this.virtualKeyDao.delete(virtualKey);
        }
        return virtualKey;
    }

    /**
     * Set a key as the used key.
     *
     * @param id the id to switch to
     * @return the new used key object
     */
    public Key switchToKey(Long id) {

        // check if the desired key is enabled
        Key key = this.getKey(id, null);
        if (key != null && key.isEnabled()) {
            Key currentKey = this.keyDao.findUsedKey();
            // The previous used key is cleared before the new one is set, so the two writes leave
            // only the new key marked used.
            if (currentKey != null) {
                currentKey.setUsed(false);
                this.updateKey(currentKey);
            }
            key.setUsed(true);
            this.updateKey(key);
            return key;
        }
        return null;
    }

    /**
     * Update a key.
     *
     * @param key the key to update
     */
    public void updateKey(Key key) {
        this.keyDao.update(key);
    }
}
