package com.briraren.app.core.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briraren.app.core.manager.car.VehicleData;

/**
 * Deletes by the key column alone, so the other fields of the passed object play no part.
 */
class VehicleDataDao_Impl$2 extends EntityDeletionOrUpdateAdapter<VehicleData> {
    public VehicleDataDao_Impl$2(CustomerDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, VehicleData data) {
        // A bound NULL never equals anything in SQL, so a null key deletes no row.
        if (data.key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, data.key);
        }

    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `vehicle_data` WHERE `key` = ?";
    }
}
