package com.callebex.sdk.database.service;

import com.activeandroid.ActiveAndroid;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.core.converter.SdkConverter;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VirtualKey;
import com.callebex.sdk.database.dao.KeyDao;
import com.callebex.sdk.database.dao.LastVehicleSynthesisDao;
import com.callebex.sdk.database.dao.VehicleDao;
import com.callebex.sdk.database.dao.VirtualKeyDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Service class that provides technical methods to use {@link Key} object from API models.
 */
public class ApiKeyService {

    private final KeyDao keyDao = new KeyDao();
    private final KeyService keyService = new KeyService();
    private final VehicleDao vehicleDao = new VehicleDao();
    private final VirtualKeyDao virtualKeyDao = new VirtualKeyDao();
    private final LastVehicleSynthesisDao lastVehicleSynthesisDao = new LastVehicleSynthesisDao();

    /**
     * Save key, vehicle, vehicle synthesis and virtual key entities from an {@link Key} object.
     *
     * @param synchronizedKey             the synchronized key object
     * @param saveAndOverrideVirtualTokens true to save and override virtual token in current database
     */
    private void _saveKeyEntities(Key synchronizedKey, boolean saveAndOverrideVirtualTokens) {

        // save vehicle information
        if (synchronizedKey.getVehicle() != null && synchronizedKey.getVehicle().getLastVehicleSynthesis() != null) {
            // Writes go in a fixed order: synthesis, then vehicle, then virtual key, and the key
            // row always last, even when the key has no vehicle.
            this.lastVehicleSynthesisDao.insert(synchronizedKey.getVehicle().getLastVehicleSynthesis());
        }
        if (synchronizedKey.getVehicle() != null) {
            this.vehicleDao.insert(synchronizedKey.getVehicle());
        }
        // When the flag is false, the virtual key attached to the key object is not written.
        // Single-shot keys pass false and store their tokens through _saveVirtualKeyEntities
        // instead.
        if (synchronizedKey.getVirtualKey() != null && saveAndOverrideVirtualTokens) {
            this.virtualKeyDao.insert(synchronizedKey.getVirtualKey());
        }
        this.keyDao.insert(synchronizedKey);
    }

    /**
     * Insert a virtual key list in database.
     *
     * @param virtualKeys the virtual key list
     */
    private void _saveVirtualKeyEntities(List<VirtualKey> virtualKeys) {
        // All tokens are inserted in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole list.
        ActiveAndroid.beginTransaction();
        try {
            for (VirtualKey virtualKey : virtualKeys) {
                this.virtualKeyDao.insert(virtualKey);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Create a key in local database and return the created object converted to {@link Key}.
     *
     * @param restKey the {@link RestKey} object from API
     * @return the created object
     */
    public Key createKey(RestKey restKey) {

        // check if the key added will be the default key
        Key currentDefaultKey = this.keyService.findUsedKey();
        // The key becomes the used key when no key is used yet or the used key has the same otaId.
        // Example: used key otaId 5 and incoming otaId 7 gives false.
        Key synchronizedKey = SdkConverter.keyConverter(restKey, currentDefaultKey == null || currentDefaultKey.getOtaId().equals(restKey.getOtaId()));
        if (synchronizedKey != null) {
            boolean isSingleShotKey = restKey.isSingleShotSecurity();
            this._saveKeyEntities(synchronizedKey, !isSingleShotKey);
            // Single-shot tokens are saved as a separate list. When that list is null, no token is
            // stored, because the attached virtual key was skipped above.
            if (isSingleShotKey && restKey.getVirtualKeys() != null) {
                this._saveVirtualKeyEntities(SdkConverter.virtualKeysConverter(synchronizedKey, restKey.getVirtualKeys()));
            }
        }
        return synchronizedKey;
    }

    /**
     * Enable a key in local database and return the updated object converted to {@link Key}.
     * The key is set as default key if no other key is currently used.
     *
     * @param restKey the {@link RestKey} object from API
     * @return the enabled object
     */
    public Key enableKey(RestKey restKey) {

        Key oldKey = this.keyDao.findByOtaId(restKey.getOtaId());
        Key currentDefaultKey = this.keyDao.findUsedKey();
        // This is the same used-key rule as createKey. oldKey is null when no local row has this
        // otaId, and it is passed on as is.
        Key enabledKey = SdkConverter.keyConverter(oldKey, restKey, currentDefaultKey == null || currentDefaultKey.getOtaId().equals(restKey.getOtaId()));

        if (enabledKey != null) {
            boolean isSingleShotKey = restKey.isSingleShotSecurity();
            this._saveKeyEntities(enabledKey, !isSingleShotKey);
            if (isSingleShotKey) {
                this._saveVirtualKeyEntities(SdkConverter.virtualKeysConverter(enabledKey, restKey.getVirtualKeys()));
            }
        }
        return enabledKey;
    }

    /**
     * Delete a key from local database and return the deleted object.
     *
     * @param restKey the {@link RestKey} object from API
     * @return the deleted object
     */
    public Key endKey(RestKey restKey) {

        // An unknown otaId returns null and leaves the database untouched.
        Key keyToEnd = this.keyDao.findByOtaId(restKey.getOtaId());
        if (keyToEnd == null) {
            return null;
        }

        // Deletion goes through KeyService, so the vehicle data and tokens go with the key.
        return this.keyService.deleteKey(keyToEnd);
    }

    /**
     * Save the tokens provided by API for a key.
     *
     * @param restKey the {@link RestKey} object from API
     * @return the corresponding key with added token
     */
    public Key generateTokens(RestKey restKey) {

        Key key = this.keyDao.findByOtaId(restKey.getOtaId());
        if (key != null) {
            // New tokens are added to those already stored for the key, and nothing is deleted
            // first. An unknown key returns null and saves nothing.
            this._saveVirtualKeyEntities(SdkConverter.virtualKeysConverter(key, restKey.getVirtualKeys()));
        }
        return key;
    }

    /**
     * Synchronize the {@link Key} object in local database with the API one and return it.
     *
     * @param restKey the {@link RestKey} object from API
     * @return the corresponding object in local database
     */
    public Key getKey(RestKey restKey) {

        Key previousVersionOfKeyToSynchronize = this.keyDao.findByOtaId(restKey.getOtaId());
        // false is passed as the used argument, and no check against the current used key is made
        // here.
        Key synchronizedKey = SdkConverter.keyConverter(previousVersionOfKeyToSynchronize, restKey, false);

        if (synchronizedKey != null) {
            boolean saveVirtualTokens = restKey.isSingleShotSecurity();
            this._saveKeyEntities(synchronizedKey, !saveVirtualTokens);
            if (saveVirtualTokens) {
                this._saveVirtualKeyEntities(SdkConverter.virtualKeysConverter(synchronizedKey, restKey.getVirtualKeys()));
            }
        }
        return synchronizedKey;
    }

    /**
     * Return the {@link Key} object list in local database after synchronization with API given keys.
     *
     * @param restKeyList the {@link RestKey} object list from API
     * @return the corresponding local database objects
     */
    public List<Key> getKeys(List<RestKey> restKeyList) {

        List<Key> _synchronizedKeyList = new ArrayList<>();

        // Synchronize keys
        ActiveAndroid.beginTransaction();
        try {
            // The whole sync, inserts and deletions alike, commits together or is rolled back
            // together.
            List<Key> oldKeys = this.keyDao.findAll();
            for (RestKey restKey : restKeyList) {
                boolean isNewKey = true;
                for (Key key : oldKeys) {
                    if (restKey.getOtaId().equals(key.getOtaId())) {
                        // Known keys keep their current used flag, and keys new to the device are
                        // passed false. Virtual tokens are never written during list sync.
                        Key synchronizedKey = SdkConverter.keyConverter(key, restKey, key.isUsed());
                        if (synchronizedKey != null) {
                            this._saveKeyEntities(synchronizedKey, false);
                            _synchronizedKeyList.add(synchronizedKey);
                        }
                        isNewKey = false;
                    }
                }
                if (isNewKey) {
                    Key synchronizedKey = SdkConverter.keyConverter(restKey, false);
                    if (synchronizedKey != null) {
                        this._saveKeyEntities(synchronizedKey, false);
                        _synchronizedKeyList.add(synchronizedKey);
                    }
                }
            }
            // Remove key in database that was not provided by API.
            for (Key key : oldKeys) {
                boolean keyExistsInList = false;
                for (RestKey restKey : restKeyList) {
                    if (restKey.getOtaId().equals(key.getOtaId())) {
                        keyExistsInList = true;
                    }
                }
                // A local key absent from the API list is deleted with its vehicle data and
                // tokens. An empty API list therefore deletes every local key.
                if (!keyExistsInList) {
                    this.keyService.deleteKey(key);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Keys the converter returns null for are left out, so the result can be shorter than the
        // input.
        return _synchronizedKeyList;
    }

    /**
     * Modify given key in current database.
     *
     * @param restKey the {@link RestKey} object from API
     * @return the corresponding object in local database
     */
    public Key updateKey(RestKey restKey) {

        Key oldKey = this.keyDao.findByOtaId(restKey.getOtaId());
        Key currentDefaultKey = this.keyDao.findUsedKey();
        Key synchronizedKey = SdkConverter.keyConverter(oldKey, restKey, currentDefaultKey == null || currentDefaultKey.getOtaId().equals(restKey.getOtaId()));

        if (synchronizedKey != null) {
            boolean isSingleShotKey = restKey.isSingleShotSecurity();
            _saveKeyEntities(synchronizedKey, !isSingleShotKey);
            if (isSingleShotKey) {
                // For single-shot keys the stored tokens are replaced. All are deleted first, and
                // the new list is saved only when it is non-empty, so a null or empty list leaves
                // the key with no tokens.
                this.virtualKeyDao.deleteByKeyId(synchronizedKey.getId());
                if (restKey.getVirtualKeys() != null && !restKey.getVirtualKeys().isEmpty()) {
                    this._saveVirtualKeyEntities(SdkConverter.virtualKeysConverter(synchronizedKey, restKey.getVirtualKeys()));
                }
            }
        }
        return synchronizedKey;
    }

}
