/*
 * Manages VirtualKey rows through ActiveAndroid, mostly addressed by the Key column that links
 * them to a Key row. count, findByKeyId and deleteByKeyId all filter on that column, while the Dao
 * methods work by _id or on a single model.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.callebex.sdk.database.VirtualKey;

import java.util.List;

public class VirtualKeyDao implements Dao<VirtualKey> {

    /**
     * Counts by loading every matching row and taking the list size; a null result counts as 0.
     */
    public int count(final long keyId) {
        final List<VirtualKey> virtualKeys = new Select()
                .from(VirtualKey.class)
                .where("Key = ?", keyId)
                .execute();

        if(virtualKeys == null) {
            return 0;
        }else {
            return virtualKeys.size();
        }
    }

    /**
     * Removes every virtual key of the key in one statement.
     */
    public void deleteByKeyId(final long keyId) {
        new Delete().from(VirtualKey.class).where("Key = ?", keyId).execute();
    }

    public List<VirtualKey> findAll() {
        return new Select()
                .from(VirtualKey.class)
                .execute();
    }

    /**
     * Ascending _id makes this the earliest-saved virtual key for the key, or null when there is
     * none.
     */
    public VirtualKey findByKeyId(final long keyId) {
        return new Select()
                .from(VirtualKey.class)
                .where("Key = ?", keyId)
                .orderBy("_id ASC")
                .executeSingle();
    }

    public void delete(@NonNull final VirtualKey entity) {
        entity.delete();
    }

    public VirtualKey findById(final long id) {
        return new Select()
                .from(VirtualKey.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    public Long insert(@NonNull final VirtualKey entity) {
        return entity.save();
    }

    public void update(@NonNull final VirtualKey entity) {
        entity.save();
    }
}
