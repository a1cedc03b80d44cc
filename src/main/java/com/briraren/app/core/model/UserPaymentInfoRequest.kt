package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

/** Asks the server for the payment customer (id and token) of a user, before a card is tokenized. */
data class UserPaymentInfoRequest(
    @SerializedName("user_id") val userId: String,
)
