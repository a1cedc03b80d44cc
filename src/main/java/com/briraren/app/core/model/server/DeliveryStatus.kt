/*
 * Delivery states that Gson maps from JSON strings; MEET comes from meet_pending.
 */
package com.briraren.app.core.model.server

import com.google.gson.annotations.SerializedName

enum class DeliveryStatus {
    @SerializedName("pending")
    PENDING,
    @SerializedName("delivered")
    DELIVERED,
    @SerializedName("meet_pending")
    MEET,
}
