package com.briraren.app.core.db

import androidx.room.Dao
import androidx.room.TypeConverters

/**
 * Converters declared here apply to this DAO's queries; the database registers the same class.
 */
@Dao
@TypeConverters(
    DatabaseTypeConverter::class,
)
interface VehicleDataDao {
}
