@file:JvmName("VehicleData_ACCMKt")

package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.VehicleDataResponse
import com.briraren.app.core.manager.car.VehicleData

import org.joda.time.DateTime

/**
 * Transform a [VehicleDataResponse.DoorsCloseStatus] into a nullable [VehicleData.Measure] of [Boolean]
 *
 * @return a nullable [VehicleData.Measure] of [Boolean]
 */

fun VehicleDataResponse.DoorsCloseStatus.doorsCloseToMeasure(): VehicleData.Measure<Boolean>? {
    // Only OPEN and CLOSED map to a value. Any other state yields no measure at all.
    val v = when (oneDoor) {
        VehicleDataResponse.DoorCloseState.OPEN -> false
        VehicleDataResponse.DoorCloseState.CLOSED -> true
        else -> null
    }
    // When the response has no timestamp, the measure is stamped with the current time.
    return if (v != null) VehicleData.Measure(v, time ?: DateTime()) else null
}

/**
 * Transform a [VehicleDataResponse.DoorsLockStatus] into a nullable [VehicleData.Measure] of [Boolean]
 * @return a nullable [VehicleData.Measure] of [Boolean]
 */
fun VehicleDataResponse.DoorsLockStatus.doorsLockToMeasure(): VehicleData.Measure<Boolean>? {
    // Only UNLOCKED and LOCKED map to a value. Other states yield null.
    val v = when (oneDoor) {
        VehicleDataResponse.DoorLockState.UNLOCKED -> false
        VehicleDataResponse.DoorLockState.LOCKED -> true
        else -> null
    }
    return if (v != null) VehicleData.Measure(v, time ?: DateTime()) else null
}
