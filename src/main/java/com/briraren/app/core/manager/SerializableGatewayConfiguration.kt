/*
 * Serializable, Gson-annotated snapshot of a ProcessOut GatewayConfiguration that nests its
 * gateway as a SerializableGateway, so the whole object graph can be serialized.
 * toGatewayConfiguration rebuilds the configuration, including a freshly built Gateway. equals and
 * hashCode cover all five fields and rely on SerializableGateway's value equality for the nested
 * gateway.
 */
package com.briraren.app.core.manager

import com.google.gson.annotations.SerializedName
import com.processout.processout_sdk.GatewayConfiguration
import java.io.Serializable

class SerializableGatewayConfiguration(configuration: GatewayConfiguration) : Serializable {

    @SerializedName("id")
    private val id: String? = configuration.id

    @SerializedName("name")
    private val name: String? = configuration.name

    @SerializedName("enabled")
    private val isEnabled: Boolean = configuration.isEnabled

    @SerializedName("default_currency")
    private val defaultCurrency: String? = configuration.defaultCurrency

    /**
     * Wrapped eagerly at construction, so the nested gateway is converted even if
     * toGatewayConfiguration is never called.
     */
    @SerializedName("gateway")
    private val gateway: SerializableGateway? = SerializableGateway(configuration.gateway)

    fun toGatewayConfiguration() : GatewayConfiguration {
        return GatewayConfiguration(id, name, isEnabled, defaultCurrency, gateway?.toGateway())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerializableGatewayConfiguration) return false
        return id == other.id &&
            name == other.name &&
            isEnabled == other.isEnabled &&
            defaultCurrency == other.defaultCurrency &&
            gateway == other.gateway
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        // A boolean contributes 1 or 0; two more multiplications by 31 follow, so configurations
        // differing only in isEnabled get hashes that differ by 961.
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (defaultCurrency?.hashCode() ?: 0)
        result = 31 * result + (gateway?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SerializableGatewayConfiguration(id=$id, name=$name, isEnabled=$isEnabled, defaultCurrency=$defaultCurrency, gateway=$gateway)"
    }
}
