package com.briraren.app.core.model.server

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Amount as whole cents; the currency code may be absent or null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Deposit(
  @Json(name = "amount_in_cents") val amountInCents: Int,
  @Json(name = "currency_code") val currencyCode: String?
) : Parcelable
