/*
 * Body for a subscription call: creditCardId is required, the other fields default to null, and
 * Gson uses the snake-case names.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class SubscriptionRequest(
    @SerializedName("creditcard_id") var creditCardId: String,
    @SerializedName("subscription_id") var subscriptionId: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("legal_ids") var documentLegalIds: List<String>? = null,
)
