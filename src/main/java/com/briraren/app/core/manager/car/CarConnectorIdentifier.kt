package com.briraren.app.core.manager.car

import com.briraren.app.core.model.KeyProvider

/**
 * Uniquely identifies a [CarConnector]
 *
 * @see CarConnectorFactory.createConnector for more information
 */
data class CarConnectorIdentifier(
    val provider: KeyProvider?,
    val vehicleId: String,
    val key: String?,
    val vehicleCode: String,
    val vehicleTankCapacity: Int?,
    val fakeDelay: Boolean,
)
