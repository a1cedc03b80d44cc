/*
 * Converts the SDK's last vehicle data snapshot into the app's VehicleData, bringing the odometer
 * to kilometres and fuel relative to tank capacity. Most measures are stamped with the capture
 * date, location with the GPS capture date. Unknown units or door states give null measures
 * instead of failing, and a null snapshot gives null.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.Location
import com.callebex.sdk.csm.FuelUnit
import com.callebex.sdk.csm.OdometerUnit
import com.callebex.sdk.service.`object`.DoorsState
import com.callebex.sdk.service.`object`.response.OtaLastVehicleData
import org.joda.time.DateTime
import kotlin.math.roundToInt

/**
 * Transform OTA object into model object
 */
fun toVehicleData(
    vehicleId: String,
    data: OtaLastVehicleData?,
    fuelCapacityLiter: Int,
): VehicleData? {
    if (data == null)
        return null
    val captureMeasure = data.lastCaptureDate
    val odometerValue = data.mileage
    val odometerMeasure = when (data.odometerUnit) {
        // The non-null assertion throws if mileage is null while a known unit is set.
        OdometerUnit.KM -> odometerValue!!.roundToInt()
        // Miles to kilometres, e.g. 100 miles * 1.60934 = 160.934, rounded to 161.
        OdometerUnit.MILES -> (odometerValue!! * 1.60934F).roundToInt()
        else -> null
    }

    val fuelValue = data.energyLevel
    val fuelMeasure = when (data.fuelUnit) {
        // Each branch scales to a full tank: percentage divided by 100, litres by the given
        // capacity; gallons convert at 3.78541 litres each, so 10 gallons becomes 37.8541 litres
        // before dividing.
        FuelUnit.PERCENTAGE -> fuelValue/100
        FuelUnit.LITER -> fuelValue/fuelCapacityLiter
        FuelUnit.GALON -> (3.78541F * fuelValue!!)/fuelCapacityLiter
        else -> null
    }
    // Only fully locked or all unlocked give a value; any other state leaves all four door
    // measures null.
    val doorsMeasure = when (data.doorsState) {
        DoorsState.LOCKED -> true
        DoorsState.ALL_UNLOCKED -> false
        else -> null
    }
    // Location is built only when both latitude and longitude are present; the one door value
    // fills four consecutive fields, and every remaining field is null.
    return VehicleData(
        vehicleId,
        DateTime(captureMeasure),
        VehicleData.Type.Ble,
        odometerMeasure?.let { VehicleData.Measure(it, DateTime(captureMeasure)) },
        fuelMeasure?.let { VehicleData.Measure(it, DateTime(captureMeasure)) },
        null,
        data.gpsLatitude?.let { lat ->
                data.gpsLongitude?.let { lng ->
                    Location(
                        "otaProvider",
                        lat.toDouble(),
                        lng.toDouble(),
                        data.lastGpsCaptureDate.time
                    )
                }
            }?.let { VehicleData.Measure(it, DateTime(data.lastGpsCaptureDate)) },
        doorsMeasure?.let {VehicleData.Measure(it, DateTime(captureMeasure))},
        doorsMeasure?.let {VehicleData.Measure(it, DateTime(captureMeasure))},
        doorsMeasure?.let {VehicleData.Measure(it, DateTime(captureMeasure))},
        doorsMeasure?.let {VehicleData.Measure(it, DateTime(captureMeasure))},
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
    )
}
