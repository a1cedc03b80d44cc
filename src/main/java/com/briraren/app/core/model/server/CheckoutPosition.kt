/*
 * Holds a required capture time with optional latitude and longitude; the captured_at key is
 * mapped for both Gson and Moshi, and the class is both Parcelable and Serializable.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class CheckoutPosition(
    val latitude: Double?,
    val longitude: Double?,
    @SerializedName("captured_at") @Json(name = "captured_at") val capturedAt: DateTime
) : Parcelable, Serializable
