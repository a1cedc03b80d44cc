/*
 * Minimal ActiveAndroid DAO for the Vehicle table. Rows here are the parent side of the cascading
 * foreign key that VehicleSynthesis declares on its Vehicle column.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import com.activeandroid.query.Select;
import com.callebex.sdk.database.Vehicle;

import java.util.List;

public class VehicleDao implements Dao<Vehicle> {
    public List<Vehicle> findAll() {
        return new Select()
                .from(Vehicle.class)
                .execute();
    }

    public void delete(@NonNull final Vehicle entity) {
        entity.delete();
    }

    public Vehicle findById(final long id) {
        return new Select()
                .from(Vehicle.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    public Long insert(@NonNull final Vehicle entity) {
        return entity.save();
    }

    public void update(@NonNull final Vehicle entity) {
        entity.save();
    }
}
