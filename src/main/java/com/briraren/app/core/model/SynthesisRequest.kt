/*
 * One captured vehicle state, optionally tied to a vehicle, time, command, key and code; type
 * defaults to "event".
 */
package com.briraren.app.core.model

import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.model.server.VehicleState
import org.joda.time.DateTime

data class SynthesisRequest(
    val vehicle_id: String?,
    val captured_at: DateTime?,
    val event: VehicleData.Command?,
    val provider_key_id: String?,
    val code: String?,
    val synthesis: VehicleState,
    val type: String = "event"
)
