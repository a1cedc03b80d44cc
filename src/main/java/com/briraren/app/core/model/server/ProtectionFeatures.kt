package com.briraren.app.core.model.server

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Suppress("MaxLineLength")
@Parcelize
@JsonClass(generateAdapter = true)
data class ProtectionFeatures(
    @SerializedName("existings")
    @Json(name = "existings")
    val included: List<String> = emptyList(), // list of features included in the protection
    @SerializedName("missings")
    @Json(name = "missings")
    val missing: List<String> = emptyList(), // list of features excluded from the protection
) : Parcelable {

    // included features map to true, missing ones to false (missing wins on duplicates)
    fun toFeatureStatusMap(): LinkedHashMap<String, Boolean> {
        return LinkedHashMap<String, Boolean>().apply {
            included.forEach { inc ->
                this[inc] = true
            }
            // This runs second, so a name in both lists ends false but keeps its first position:
            // included [a, b] and missing [b, c] give {a=true, b=false, c=false}.
            missing.forEach { miss ->
                this[miss] = false
            }
        }
    }
}
