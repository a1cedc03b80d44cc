/*
 * Declares the Room database at schema version 1 with VehicleData as its entity, exposing two DAO
 * accessors and applying DatabaseTypeConverter to its queries.
 */
package com.briraren.app.core.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.briraren.app.core.manager.car.VehicleData

@Database(entities = [VehicleData::class], version = 1)
@TypeConverters(
    DatabaseTypeConverter::class,
)
abstract class CustomerDatabase : RoomDatabase() {
    abstract fun getVehicleDataDao(): VehicleDataDao

    abstract fun feedbackDao(): FeedbackDao
}
