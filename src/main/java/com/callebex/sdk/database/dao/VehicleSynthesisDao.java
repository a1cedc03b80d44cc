/*
 * Queries and saves VehicleSynthesis rows with ActiveAndroid, filtering on the Vehicle, Key and
 * SyncState columns. Recency comes from _id order alone: the largest _id counts as the latest
 * snapshot, and no stored capture date plays a part. updateAll saves a batch inside one
 * transaction.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.object.SyncState;

import java.util.List;

public class VehicleSynthesisDao implements Dao<VehicleSynthesis> {
    public List<VehicleSynthesis> findAll() {
        return new Select()
                .from(VehicleSynthesis.class)
                .execute();
    }

    /**
     * Arguments bind in the placeholder order vehicleId, syncState, keyId, not in the parameter
     * order; changing one side without the other filters on the wrong columns.
     */
    public List<VehicleSynthesis> findAllByKey(final long keyId, final long vehicleId, final SyncState syncState) {
        return new Select()
                .from(VehicleSynthesis.class)
                .where("Vehicle = ? AND SyncState = ? AND Key = ?", vehicleId, syncState, keyId)
                .execute();
    }

    /**
     * Newest first by _id; for example, ids 3, 7 and 5 come back as 7, 5, 3.
     */
    public List<VehicleSynthesis> findAllByVehicle(final long vehicleId) {
        return new Select()
                .from(VehicleSynthesis.class)
                .where("Vehicle = ?", vehicleId)
                .orderBy("_id DESC")
                .execute();
    }

    /**
     * First row of the same descending order, so the highest _id for the vehicle, or null when the
     * vehicle has no rows.
     */
    public VehicleSynthesis getLastVehicleSynthesis(final long vehicleId) {
        return new Select()
                .from(VehicleSynthesis.class)
                .where("Vehicle = ?", vehicleId)
                .orderBy("_id DESC")
                .executeSingle();
    }

    /**
     * Save all items in a db transaction
     * @param items items to save
     */
    public void updateAll(List<VehicleSynthesis> items) {
        // endTransaction in the finally block runs even if a save throws before
        // setTransactionSuccessful, which leaves the batch uncommitted.
        try {
            ActiveAndroid.beginTransaction();
            for (VehicleSynthesis item : items) {
                this.update(item);
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void delete(@NonNull final VehicleSynthesis entity) {
        entity.delete();
    }

    public VehicleSynthesis findById(final long id) {
        return new Select()
                .from(VehicleSynthesis.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    public Long insert(@NonNull final VehicleSynthesis entity) {
        return entity.save();
    }

    public void update(@NonNull final VehicleSynthesis entity) {
        entity.save();
    }
}
