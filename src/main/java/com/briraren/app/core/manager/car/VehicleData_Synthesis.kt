/*
 * Converts server door readings into VehicleData measures, returning null when the reading holds
 * no value, so such doors stay unset.
 */
package com.briraren.app.core.manager.car

import com.briraren.app.core.model.server.DoorClosed
import com.briraren.app.core.model.server.DoorLocked

fun DoorClosed.toClosedMeasure(): VehicleData.Measure<Boolean>? {
    return isClosed?.let {
        VehicleData.Measure(it, captured_at)
    }
}

fun DoorLocked.toLockedMeasure(): VehicleData.Measure<Boolean>? {
    return isLocked?.let {
        VehicleData.Measure(it, captured_at)
    }
}
