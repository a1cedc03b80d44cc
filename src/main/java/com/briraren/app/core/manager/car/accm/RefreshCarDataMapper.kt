/*
 * Converts a vehicle data response into a VehicleData snapshot stamped with the current time and
 * the Ble type, then publishes it as the connection's Ready state. Each field is mapped on its
 * own: a missing value, an unsupported unit or an unknown enum value leaves that field null
 * instead of failing the whole mapping. Distances and speeds become rounded kilometre figures,
 * percentages become fractions, and sample times fall back to now when the response carries none.
 * The arguments are positional, so their order must match the VehicleData constructor.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.Unit
import com.solraria.kaas.library.external.VehicleDataResponse
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.Location

import kotlin.math.roundToInt

import org.joda.time.DateTime

internal class RefreshCarDataMapper(
    private val connector: ACCMCarConnector
) : (VehicleDataResponse) -> VehicleData {
    /**
     * A Measure without its own time gets a fresh DateTime() at mapping, so its time marks when
     * the response was mapped, not when the car took the reading.
     */
    override fun invoke(response: VehicleDataResponse) = VehicleData(
        connector.vehicleId,
        DateTime(),
        VehicleData.Type.Ble,
        response.odometer?.let { odometer ->
            val integer = when (odometer.unit) {
                Unit.KM -> {
                    odometer.value.toFloat()
                }
                Unit.MILES -> {
                    // Miles are converted to kilometres before rounding: 100 miles gives 160.934,
                    // stored as 161.
                    odometer.value.toFloat() * 1.60934f
                }
                else -> null
            }?.roundToInt()
            // A null integer here means the unit was neither KM nor MILES, so the odometer field
            // stays null.
            integer?.let { VehicleData.Measure(it, odometer.time ?: DateTime()) }
        },
        response.fuelLevel?.takeIf { it.value != 0f }?.let { fuel ->
            val liters = when (fuel.unit) {
                // Zero readings never reach here because of the takeIf above; percent becomes a
                // fraction, so 45 gives 0.45.
                Unit.PERCENT -> fuel.value / 100
                // Volume readings, including LITRESPERKILOMETER, are divided by connector.index
                // instead of by 100.
                Unit.LITRES, Unit.L, Unit.LITRESPERKILOMETER -> fuel.value / connector.index
                // Gallons are turned into litres before the division: 10 US gallons is 37.8541 L.
                Unit.USGALLON -> (fuel.value * 3.78541f) / connector.index
                // Imperial gallons count as 4.54609 L each, then take the same division by
                // connector.index.
                Unit.UKGALLON -> (fuel.value * 4.54609f) / connector.index
                else -> null
            }
            // Units outside these branches give null, leaving the fuel field empty.
            liters?.let { VehicleData.Measure(it, fuel.time ?: DateTime()) }
        },
        response.stateOfCharge?.takeIf { it.value != 0f }?.let {
            // Zero charge is dropped by the takeIf; other values are scaled from percent, so 80
            // becomes 0.8.
            VehicleData.Measure(it.value/100, it.time ?: DateTime())
        },
        response.gpsLocation?.let { gps ->
            // Only build a location when all of its fields are present
            if (gps.latitude != null && gps.longitude != null && gps.time != null) {
                // The GPS time serves both as the Location timestamp in milliseconds and as the
                // Measure time, so the two always agree.
                VehicleData.Measure(
                    Location(
                        "accmProvider",
                        gps.latitude!!.toDouble(),
                        gps.longitude!!.toDouble(),
                        gps.time!!.millis
                    ),
                    gps.time!!
                )
            } else {
                null
            }
        },
        response.doorsLockStatus?.let {
            // Each door uses its own lock state first: LOCKED maps to true, UNLOCKED to false, and
            // anything else falls back to doorsLockToMeasure on the whole status.
            when (it.doorFrontLeft) {
                VehicleDataResponse.DoorLockState.LOCKED -> true
                VehicleDataResponse.DoorLockState.UNLOCKED -> false
                else -> null
            }?.let { doorLockState ->
                VehicleData.Measure(
                    doorLockState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsLockToMeasure()
        },
        response.doorsLockStatus?.let {
            when (it.doorFrontRight) {
                VehicleDataResponse.DoorLockState.LOCKED -> true
                VehicleDataResponse.DoorLockState.UNLOCKED -> false
                else -> null
            }?.let { doorLockState ->
                VehicleData.Measure(
                    doorLockState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsLockToMeasure()
        },
        response.doorsLockStatus?.let {
            when (it.doorRearLeft) {
                VehicleDataResponse.DoorLockState.LOCKED -> true
                VehicleDataResponse.DoorLockState.UNLOCKED -> false
                else -> null
            }?.let { doorLockState ->
                VehicleData.Measure(
                    doorLockState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsLockToMeasure()
        },
        response.doorsLockStatus?.let {
            when (it.doorRearRight) {
                VehicleDataResponse.DoorLockState.LOCKED -> true
                VehicleDataResponse.DoorLockState.UNLOCKED -> false
                else -> null
            }?.let { doorLockState ->
                VehicleData.Measure(
                    doorLockState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsLockToMeasure()
        },
        response.doorsCloseStatus?.let {
            // Close states follow the same pattern: CLOSED is true, OPEN is false, and otherwise
            // doorsCloseToMeasure supplies the value.
            when (it.doorFrontLeft) {
                VehicleDataResponse.DoorCloseState.CLOSED -> true
                VehicleDataResponse.DoorCloseState.OPEN -> false
                else -> null
            }?.let { doorCloseState ->
                VehicleData.Measure(
                    doorCloseState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsCloseToMeasure()
        },
        response.doorsCloseStatus?.let {
            when (it.doorFrontRight) {
                VehicleDataResponse.DoorCloseState.CLOSED -> true
                VehicleDataResponse.DoorCloseState.OPEN -> false
                else -> null
            }?.let { doorCloseState ->
                VehicleData.Measure(
                    doorCloseState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsCloseToMeasure()
        },
        response.doorsCloseStatus?.let {
            when (it.doorRearLeft) {
                VehicleDataResponse.DoorCloseState.CLOSED -> true
                VehicleDataResponse.DoorCloseState.OPEN -> false
                else -> null
            }?.let { doorCloseState ->
                VehicleData.Measure(
                    doorCloseState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsCloseToMeasure()
        },
        response.doorsCloseStatus?.let {
            when (it.doorRearRight) {
                VehicleDataResponse.DoorCloseState.CLOSED -> true
                VehicleDataResponse.DoorCloseState.OPEN -> false
                else -> null
            }?.let { doorCloseState ->
                VehicleData.Measure(
                    doorCloseState,
                    it.time ?: DateTime()
                )
            } ?: it.doorsCloseToMeasure()
        },
        response.ignitionStatus?.let { status ->
            when (status.value) {
                // Only 0 and 1 are understood; any other ignition code leaves the field null.
                0 -> false
                1 -> true
                else -> null
            }?.let { VehicleData.Measure(it, status.time ?: DateTime()) }
        },
        null,
        response.vehicleSpeed?.let { speed ->
            val integer = when (speed.unit) {
                Unit.KMH -> {
                    speed.value.toFloat()
                }
                Unit.MPH -> {
                    // Miles per hour are converted to km/h and rounded: 60 mph gives 96.56, stored
                    // as 97.
                    speed.value.toFloat() * 1.60934f
                }
                else -> null
            }?.roundToInt()
            integer?.let { VehicleData.Measure(it, speed.time ?: DateTime()) }
        },
        response.batteryVoltage?.let { battery ->
            val value = battery.unit?.takeIf {
                // Only a volt unit is accepted; a null or any other unit drops the battery
                // voltage.
                it == Unit.V
            }?.let { battery.value }
            value?.let { VehicleData.Measure(it, battery.time ?: DateTime()) }
        }
    ).also {
        // Every mapping also pushes the snapshot into connectionHandler as ConnectionState.Ready,
        // so running this mapper changes connection state.
        connector.connectionHandler.connectionState.value = ConnectionState.Ready(it)
    }
}
