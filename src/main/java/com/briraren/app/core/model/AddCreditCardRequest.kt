/*
 * Request body for adding a credit card, with each property mapped to a snake_case JSON name. Only
 * the card token id is required, and every other field defaults to null.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class AddCreditCardRequest(

    @SerializedName("creditcard_id") val creditCardTokenId: String,
    @SerializedName("title") val cardName: String? = null,
    @SerializedName("is_business") val isBusinessCard: Boolean? = null,
    @SerializedName("source_token") val source: String? = null,
    @SerializedName("idempotency_key") val idempotencyKey: String? = null
)
