/*
 * Holds one protection option as sent by the server. It can be read by both Gson and Moshi, whose
 * paired annotations map snake_case keys onto differently named properties, such as
 * franchise_price to excessAmount and quantity_is_day_count to useNumberOfDayToComputePrice. It is
 * Parcelable so it can travel in Android bundles.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * For Moshi's generated adapter, non-null properties without defaults must appear in the JSON.
 * protectionType, isRecommended and features may be absent and keep their defaults. An explicit
 * null for protectionType yields null rather than Unknown.
 */
@Suppress("MaxLineLength")
@Parcelize
@JsonClass(generateAdapter = true)
data class Protection(
    val id: String,
    @SerializedName("protection_type")
    @Json(name = "protection_type")
    val protectionType: ProtectionType? = ProtectionType.Unknown,
    @SerializedName("available_for_young_driver")
    @Json(name = "available_for_young_driver")
    val availableForYoungDriver: Boolean,
    @SerializedName("carmodel_code")
    @Json(name = "carmodel_code")
    val carModelCode: String,
    val description: String,
    @SerializedName("franchise_price")
    @Json(name = "franchise_price")
    val excessAmount: Int?,
    val gift: String,
    val label: String,
    val mandatory: String,
    @SerializedName("quantity_is_day_count")
    @Json(name = "quantity_is_day_count")
    val useNumberOfDayToComputePrice: Boolean,
    @SerializedName("max_price")
    @Json(name = "max_price")
    val maxPrice: Int,
    @SerializedName("max_unit")
    @Json(name = "max_unit")
    val maxUnit: String,
    @SerializedName("additional_information_text")
    @Json(name = "additional_information_text")
    val additionalInformationText: String?,
    @SerializedName("additional_information_category")
    @Json(name = "additional_information_category")
    val additionalInformationCategory: String?,
    val price: String,
    val day: String,
    val total: String,
    @SerializedName("recommended")
    @Json(name = "recommended")
    val isRecommended: Boolean = false,
    val features: ProtectionFeatures = ProtectionFeatures(),
) : Parcelable
