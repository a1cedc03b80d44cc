package com.briraren.app.core.manager.car

import android.location.Location
import org.joda.time.DateTime

/**
 * Snapshot of odometer and energy, each read with its unit; date and location may be null.
 */
class VehicleData(
    val odometerUnit: MileageUnit,
    val mileageCurrent: Float,
    val fuelUnit: FuelUnit,
    val energyCurrent: Float,
    val lastCapturedDate: DateTime?,
    val location: Location?,
)
