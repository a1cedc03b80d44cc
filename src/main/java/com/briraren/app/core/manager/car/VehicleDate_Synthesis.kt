package com.briraren.app.core.manager.car

import android.location.Location
import com.briraren.app.core.model.server.EnergyUnit
import com.briraren.app.core.model.server.Synthesis
import com.briraren.app.core.model.server.MileageUnit as ServerMileageUnit

/**
 * Returns null unless the mileage is above zero; a missing mileage counts as zero.
 */
fun toVehicleData(synthesis: Synthesis): VehicleData? {
    val carMileage = synthesis.mileage.value?.toFloat() ?: 0f
    // Any energy unit other than PERCENTAGE or GALON falls back to LITER.
    val fuelUnit = when (synthesis.energy.unit) {
        EnergyUnit.PERCENTAGE -> FuelUnit.PERCENTAGE
        EnergyUnit.GALON -> FuelUnit.GALLON
        else -> FuelUnit.LITER
    }

    // Anything but MILES is treated as KM.
    val mileageUnit = when (synthesis.mileage.unit) {
        ServerMileageUnit.MILES -> com.briraren.app.core.manager.car.MileageUnit.MILES
        else -> com.briraren.app.core.manager.car.MileageUnit.KM
    }

    val energy = synthesis.energy.value?.toFloat() ?: 0f
    return if (carMileage > 0) {
        VehicleData(
            mileageCurrent = carMileage,
            odometerUnit = mileageUnit,
            energyCurrent = energy,
            fuelUnit = fuelUnit,
            lastCapturedDate = synthesis.captured_at,
            location = Location("otaProvider").apply {
                // Missing coordinates become 0.0, which gives a location at 0,0 rather than null.
                this.latitude = synthesis.location.latitude?.toDouble() ?: 0.0
                this.longitude = synthesis.location.longitude?.toDouble() ?: 0.0
                this.time = synthesis.location.capturedAt.millis
            },
        )
    } else { null }
}
