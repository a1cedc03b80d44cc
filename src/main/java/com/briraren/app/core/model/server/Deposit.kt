/*
 * Deposit returned by the server, parcelable on Android, with snake_case keys mapped for both Gson
 * and Moshi; Moshi uses its generated adapter for it.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import org.joda.time.DateTime
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Deposit(
  @SerializedName("amount_in_cents") @Json(name = "amount_in_cents") val amountInCents: Int,
  @SerializedName("currency_code") @Json(name = "currency_code") val currencyCode: String?,
  /** When the deposit is taken; null when at once. */
  @SerializedName("date") @Json(name = "date") val date: DateTime? = null
) : Parcelable
