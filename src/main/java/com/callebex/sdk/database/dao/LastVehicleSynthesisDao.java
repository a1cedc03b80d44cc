/*
 * Plain ActiveAndroid DAO for LastVehicleSynthesis rows. findAll and findById query the table,
 * with findById returning null when no row has that _id, while insert, update and delete go
 * through the model's own save and delete.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import com.activeandroid.query.Select;
import com.callebex.sdk.database.LastVehicleSynthesis;

import java.util.List;

public class LastVehicleSynthesisDao implements Dao<LastVehicleSynthesis> {
    public List<LastVehicleSynthesis> findAll() {
        return new Select()
                .from(LastVehicleSynthesis.class)
                .execute();
    }

    public void delete(@NonNull final LastVehicleSynthesis entity) {
        entity.delete();
    }

    public LastVehicleSynthesis findById(final long id) {
        return new Select()
                .from(LastVehicleSynthesis.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    /**
     * Returns the id that save assigns or keeps.
     */
    public Long insert(@NonNull final LastVehicleSynthesis entity) {
        return entity.save();
    }

    public void update(@NonNull final LastVehicleSynthesis entity) {
        entity.save();
    }
}
