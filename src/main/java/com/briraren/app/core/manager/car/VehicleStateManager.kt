package com.briraren.app.core.manager.car

import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.Booking

/**
 * Copies the booking fields one to one; the booking's fakeDelay later becomes isNeoESS for ota
 * connectors.
 */
fun Booking.toConnectorIdentifier(): CarConnectorIdentifier {
    return CarConnectorIdentifier(
        provider = keyProvider,
        vehicleId = vehicleId,
        key = key,
        vehicleCode = vehicleCode,
        vehicleTankCapacity = vehicleTankCapacity,
        fakeDelay = fakeDelay
    )
}

/**
 * Create a [CarConnector] from the given [identifier]
 */
fun CarConnectorFactory.createConnector(
    identifier: CarConnectorIdentifier,
): CarConnector {
    // A null provider falls back to accm and a null key to an empty string, because the factory
    // takes only non-null values.
    return createConnector(
        provider = identifier.provider ?: KeyProvider.accm,
        vehicleId = identifier.vehicleId,
        key = identifier.key.orEmpty(),
        vehicleCode = identifier.vehicleCode,
        tankCapacity = identifier.vehicleTankCapacity,
        fakeDelay = identifier.fakeDelay,
    )
}
