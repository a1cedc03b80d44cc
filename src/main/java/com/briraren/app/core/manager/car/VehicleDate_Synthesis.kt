/*
 * Turns a server Synthesis into an Api-typed VehicleData, bringing the units into the app's forms.
 * Mileage is stored in kilometres and a percentage energy value as a 0..1 fraction. A row is
 * returned only when the reported mileage is positive.
 */
package com.briraren.app.core.manager.car

import com.briraren.app.core.model.server.EnergyUnit
import com.briraren.app.core.model.server.Synthesis
import com.briraren.app.core.model.server.MileageUnit as ServerMileageUnit

fun toVehicleData(synthesis: Synthesis): VehicleData? {
    // Missing mileage becomes 0, which makes the function return null below.
    val carMileage = synthesis.mileage.value?.toFloat() ?: 0f
    val fuelUnit = when (synthesis.energy.unit) {
        EnergyUnit.PERCENTAGE -> FuelUnit.PERCENTAGE
        // Any energy unit other than these two falls back to LITER.
        EnergyUnit.GALON -> FuelUnit.GALLON
        else -> FuelUnit.LITER
    }

    val mileageUnit = when (synthesis.mileage.unit) {
        ServerMileageUnit.MILES -> com.briraren.app.core.manager.car.MileageUnit.MILES
        else -> com.briraren.app.core.manager.car.MileageUnit.KM
    }

    // Missing energy becomes 0 but still yields a row when mileage is positive.
    val energy = synthesis.energy.value?.toFloat() ?: 0f
    val capturedAt = synthesis.captured_at
    // The odometer is kept in kilometres.
    val mileageKm = if (mileageUnit == com.briraren.app.core.manager.car.MileageUnit.MILES) carMileage * 1.609344f else carMileage
    // Example: 100 miles gives 160.9344 km, stored as 160 by toInt; an energy of 55 percent gives
    // 0.55.
    return if (carMileage > 0) {
        VehicleData(
            vehicleId = synthesis.id,
            captureDate = capturedAt,
            type = VehicleData.Type.Api,
            mileage = VehicleData.Measure(mileageKm.toInt(), capturedAt),
            // A percentage is kept as a 0..1 level; litres and gallons as they come.
            fuelLevel = VehicleData.Measure(if (fuelUnit == FuelUnit.PERCENTAGE) energy / 100f else energy, capturedAt),
            location = VehicleData.Measure(
                com.briraren.app.core.model.Location(
                    provider = "otaProvider",
                    latitude = synthesis.location.latitude?.toDouble() ?: 0.0,
                    longitude = synthesis.location.longitude?.toDouble() ?: 0.0,
                    time = synthesis.location.captured_at.millis,
                ),
                synthesis.location.captured_at,
            ),
        )
    } else { null }
}
