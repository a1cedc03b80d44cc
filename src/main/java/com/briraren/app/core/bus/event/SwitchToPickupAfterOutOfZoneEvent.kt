/*
 * Holds a Parking that may be null when there is no closest one.
 */
package com.briraren.app.core.bus.event

import com.briraren.app.core.model.server.Parking

data class SwitchToPickupAfterOutOfZoneEvent(
    val closestParking: Parking?
)
