/*
 * Alternative payment method backed by a ProcessOut gateway. The secondary constructor converts a
 * GatewayConfiguration, so the data class only ever stores a SerializableGatewayConfiguration.
 */
package com.briraren.app.core.manager

import com.processout.processout_sdk.GatewayConfiguration

data class ProcessOutAlternativePaymentMethod(
    val identifier: String,
    val name: String,
    val serializableGateway: SerializableGatewayConfiguration,
) : AlternativePaymentMethod() {
    constructor(identifier: String, name: String, gateway: GatewayConfiguration) : this(
        identifier = identifier,
        name = name,
        serializableGateway = SerializableGatewayConfiguration(gateway),
    )
}
