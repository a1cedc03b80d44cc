/*
 * Turns the doors and central-lock states of a Status1 into Boolean measures stamped with the
 * current time. Both functions use the same mapping and return null when the state is not ordinal
 * 1 or 2.
 */
package com.briraren.app.core.manager.car.invers

import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.invers.ble.cbstate.Status1
import org.joda.time.DateTime

fun Status1.toDoorsMeasure(): VehicleData.Measure<Boolean>? =

    doors.let { value ->
        when (value.ordinal) {
            1 -> true
            2 -> false
            else -> null
        }
    }?.let { isUnlocked ->
        VehicleData.Measure(
            value = isUnlocked,
            captureDate = DateTime()
        )
    }

fun Status1.toCentralLockMeasure(): VehicleData.Measure<Boolean>? =
    centralLock.let { value ->
        when (value.ordinal) {
            1 -> true
            2 -> false
            else -> null
        }
    }?.let { isUnlocked ->
        VehicleData.Measure(
            value = isUnlocked,
            captureDate = DateTime()
        )
    }
