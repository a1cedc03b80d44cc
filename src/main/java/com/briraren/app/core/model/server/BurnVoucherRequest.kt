/*
 * Parcelable set of optional fields, each serialized under a snake_case JSON key: a credit card
 * id, flight details, a train flag, option ids, a package distance and a hotel code.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so callers set only the fields they need. Under Gson's default
 * settings, null fields are left out of the JSON.
 */
@Parcelize
data class BurnVoucherRequest(
    @SerializedName("creditcard_id")
    val creditcardId: String? = null,
    @SerializedName("flight_company")
    val flightCompany: String? = null,
    @SerializedName("flight_number")
    val flightNumber: String? = null,
    @SerializedName("flight_origin")
    val flightOrigin: String? = null,
    @SerializedName("flight_terminal")
    val flightTerminal: String? = null,
    @SerializedName("comes_by_train")
    val comesByTrain: Boolean? = null,
    @SerializedName("option_ids")
    val optionIds: List<String>? = null,
    @SerializedName("package_distance")
    val packageDistance: Int? = null,
    @SerializedName("hotel_code")
    val hotelCode: String? = null
) : Parcelable
