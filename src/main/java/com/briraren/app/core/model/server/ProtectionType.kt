package com.briraren.app.core.model.server

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.briraren.app.core.util.FallbackEnum
import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

/**
 * Each constant carries both a Gson and a Moshi name, so both libraries map the same lowercase
 * strings.
 */
@Parcelize
enum class ProtectionType : Parcelable {
    @SerializedName("basic") @Json(name = "basic") Basic,
    @SerializedName("plus") @Json(name = "plus") Plus,
    @SerializedName("premium") @Json(name = "premium") Premium,
    @SerializedName("unknown") @Json(name = "unknown") @FallbackEnum Unknown
}
