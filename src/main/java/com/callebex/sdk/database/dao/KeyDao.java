/*
 * Runs ActiveAndroid queries against the Key table and saves or deletes Key rows through the model
 * itself. Each single-row lookup returns the first matching row, or null when no row matches.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import com.activeandroid.query.Select;
import com.callebex.sdk.database.Key;

import java.util.List;

public class KeyDao implements Dao<Key> {
    public List<Key> findAll() {
        return new Select()
                .from(Key.class)
                .execute();
    }

    public Key findByExtId(final String extId) {
        return new Select()
                .from(Key.class)
                .where("ExtId = ?", extId)
                .executeSingle();
    }

    public Key findByOtaId(final long otaId) {
        return new Select()
                .from(Key.class)
                .where("OtaId = ?", otaId)
                .executeSingle();
    }

    /**
     * Returns one row with Used set and null when there is none; with several used keys, no
     * ordering here decides which one comes back.
     */
    public Key findUsedKey() {
        return new Select()
                .from(Key.class)
                .where("Used = ?", true)
                .executeSingle();
    }

    public void delete(@NonNull final Key entity) {
        entity.delete();
    }

    public Key findById(final long id) {
        return new Select()
                .from(Key.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    /**
     * save() returns the row id; update calls the same method, so an entity that already has an id
     * is rewritten rather than added.
     */
    public Long insert(@NonNull final Key entity) {
        return entity.save();
    }

    public void update(@NonNull final Key entity) {
        entity.save();
    }
}
