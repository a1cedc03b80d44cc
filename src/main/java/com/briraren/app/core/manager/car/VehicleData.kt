/*
 * Holds one Room row of timestamped car readings and combines snapshots of the same car from
 * different sources. Each reading is a nullable Measure that carries its own capture date, so
 * readings in one row may have different ages. merge builds a new row reading by reading, keeping
 * whichever Measure has the later capture date. It marks the row Merged when the two source types
 * differ. isLocked folds the four door-lock readings into one answer, which is null when none is
 * known.
 */
package com.briraren.app.core.manager.car

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.briraren.app.core.model.Location
import org.joda.time.DateTime
import java.util.UUID

/**
 * A snapshot of the car's state (one row of the vehicle_data table): each reading is a
 * [Measure] with the date it was captured; a row that carries a [command] is a synthesis still
 * to be sent to the server.
 */
@Entity(tableName = "vehicle_data")
data class VehicleData(
    @JvmField val vehicleId: String,
    @JvmField val captureDate: DateTime,
    @JvmField val type: Type,
    @JvmField val mileage: Measure<Int>? = null,
    @JvmField val fuelLevel: Measure<Float>? = null,
    @JvmField val stateOfCharge: Measure<Float>? = null,
    @JvmField val location: Measure<Location>? = null,
    @JvmField val doorLockFL: Measure<Boolean>? = null,
    @JvmField val doorLockFR: Measure<Boolean>? = null,
    @JvmField val doorLockRL: Measure<Boolean>? = null,
    @JvmField val doorLockRR: Measure<Boolean>? = null,
    @JvmField val doorCloseFL: Measure<Boolean>? = null,
    @JvmField val doorCloseFR: Measure<Boolean>? = null,
    @JvmField val doorCloseRL: Measure<Boolean>? = null,
    @JvmField val doorCloseRR: Measure<Boolean>? = null,
    @JvmField val engineRunning: Measure<Boolean>? = null,
    @JvmField val connectedToCharger: Measure<Boolean>? = null,
    @JvmField val vehicleSpeed: Measure<Int>? = null,
    @JvmField val batteryLevel: Measure<Float>? = null,
    @JvmField val command: Command? = null,
    @JvmField val code: String? = null,
    @JvmField @ColumnInfo(name = "provider_key_id") val providerKeyId: String? = null,
    /** Row id. */
    @JvmField @PrimaryKey val key: String = UUID.randomUUID().toString(),
) {
    /**
     * Source of the snapshot; Merged is set by merge when the two inputs have different types.
     */
    enum class Type { Ble, Api, Merged }

    enum class Command { Connect, Disconnect, Lock, Unlock, CloseWindows }

    /**
     * A value paired with the moment it was read; latest compares these dates to choose between
     * two readings.
     */
    data class Measure<T>(val value: T, val captureDate: DateTime) {
        /**
         * Alias that returns the same DateTime as captureDate.
         */
        val capturedAt: DateTime get() = captureDate
    }

    /** True while every door reading that is known says locked. */
    val isLocked: Boolean?
        get() = listOfNotNull(doorLockFL, doorLockFR, doorLockRL, doorLockRR).takeIf { it.isNotEmpty() }?.all { it.value }

    companion object {
        /**
         * Picks the newer of two readings, treating null as a missing reading, so a known value
         * always beats null.
         */
        private fun <T> latest(a: Measure<T>?, b: Measure<T>?): Measure<T>? = when {
            a == null -> b
            b == null -> a
            // On equal capture dates a is kept, so merge prefers first on ties.
            b.captureDate.isAfter(a.captureDate) -> b
            else -> a
        }

        /** Joins two snapshots of the same car, keeping the most recent value of each reading. */
        fun merge(first: VehicleData?, second: VehicleData?): VehicleData? {
            // When either side is null the other is returned as is, including its key, command and
            // code; when both are null the result is null.
            if (first == null) return second
            if (second == null) return first
            // The result gets a fresh random key and leaves command and code null. vehicleId and
            // providerKeyId prefer first whatever the dates. Example: first has mileage 1000 at
            // 10:00, and second has mileage 1005 at 10:05 and no fuel level. The result keeps
            // mileage 1005 and first's fuel level.
            return VehicleData(
                vehicleId = first.vehicleId,
                captureDate = if (second.captureDate.isAfter(first.captureDate)) second.captureDate else first.captureDate,
                type = if (first.type == second.type) first.type else Type.Merged,
                mileage = latest(first.mileage, second.mileage),
                fuelLevel = latest(first.fuelLevel, second.fuelLevel),
                stateOfCharge = latest(first.stateOfCharge, second.stateOfCharge),
                location = latest(first.location, second.location),
                doorLockFL = latest(first.doorLockFL, second.doorLockFL),
                doorLockFR = latest(first.doorLockFR, second.doorLockFR),
                doorLockRL = latest(first.doorLockRL, second.doorLockRL),
                doorLockRR = latest(first.doorLockRR, second.doorLockRR),
                doorCloseFL = latest(first.doorCloseFL, second.doorCloseFL),
                doorCloseFR = latest(first.doorCloseFR, second.doorCloseFR),
                doorCloseRL = latest(first.doorCloseRL, second.doorCloseRL),
                doorCloseRR = latest(first.doorCloseRR, second.doorCloseRR),
                engineRunning = latest(first.engineRunning, second.engineRunning),
                connectedToCharger = latest(first.connectedToCharger, second.connectedToCharger),
                vehicleSpeed = latest(first.vehicleSpeed, second.vehicleSpeed),
                batteryLevel = latest(first.batteryLevel, second.batteryLevel),
                providerKeyId = first.providerKeyId ?: second.providerKeyId,
            )
        }
    }
}
