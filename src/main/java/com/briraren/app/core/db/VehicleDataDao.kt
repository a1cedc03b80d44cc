/*
 * Room DAO for vehicle_data rows: an insert overwrites the row with the same key, a delete removes
 * the given entity, and two queries return rows of one vehicle. Every call is suspending, so Room
 * runs it off the caller's thread.
 */
package com.briraren.app.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.briraren.app.core.manager.car.VehicleData
import androidx.room.TypeConverters

@Dao
@TypeConverters(
    DatabaseTypeConverter::class,
)
interface VehicleDataDao {
    /**
     * A row whose key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: VehicleData)

    @Delete
    suspend fun delete(data: VehicleData)

    /**
     * Returns a list of zero or one row, the newest by captureDate; since captureDate is TEXT,
     * newest means greatest in text order.
     */
    @Query("SELECT * FROM vehicle_data WHERE vehicleId = ? AND type = ? ORDER BY captureDate DESC LIMIT 1")
    suspend fun getLatestByType(vehicleId: String, type: VehicleData.Type): List<VehicleData>

    /**
     * Returns every row of the vehicle that has a command, oldest captureDate first.
     */
    @Query("SELECT * FROM vehicle_data WHERE vehicleId = ? AND command NOT NULL ORDER BY captureDate ASC")
    suspend fun getPendingCommands(vehicleId: String): List<VehicleData>
}
