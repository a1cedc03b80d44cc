/*
 * Bundles vehicleId, token, sessionKey and qnr into a data class that is Serializable, so it can
 * pass through Java serialization.
 */
package com.briraren.app.core.manager.car.invers.ble

import java.io.Serializable

data class ConnectionData(
    val vehicleId: String,
    val token: String,
    val sessionKey: String,
    val qnr: String
) : Serializable
