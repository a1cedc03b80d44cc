/*
 * Copies the four fields of a ProcessOut Gateway into a java.io.Serializable holder whose Gson
 * names match the JSON keys, and rebuilds a Gateway on demand through toGateway. Equality and
 * hashing are value-based over all four fields, so two holders made from gateways with equal
 * fields compare equal.
 */
package com.briraren.app.core.manager

import com.google.gson.annotations.SerializedName
import com.processout.processout_sdk.Gateway
import java.io.Serializable

class SerializableGateway(gateway: Gateway) : Serializable {

    @SerializedName("name")
    private var name: String? = gateway.name

    @SerializedName("display_name")
    private val displayName: String? = gateway.displayName

    @SerializedName("logo_url")
    private val logoUrl: String? = gateway.logoUrl

    @SerializedName("tags")
    private val tags: ArrayList<String>? = gateway.tags

    fun toGateway() : Gateway {
        return Gateway(name, displayName, logoUrl, tags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerializableGateway) return false
        return name == other.name &&
            displayName == other.displayName &&
            logoUrl == other.logoUrl &&
            tags == other.tags
    }

    /**
     * Combines the fields with the usual 31 multiplier, counting null as 0, so objects that are
     * equal by equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SerializableGateway(name=$name, displayName=$displayName, logoUrl=$logoUrl, tags=$tags)"
    }
}
