/*
 * Describes a found item with a date, an optional description and an optional image hash. Gson and
 * Moshi map these fields under the same snake-case names. imagePath has no JSON name annotation,
 * so both libraries use the property name for it. The class is also Parcelable.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class FoundItem(
    @SerializedName("found_at") @Json(name = "found_at") val foundAt: DateTime,
    @SerializedName("description") @Json(name = "description") val description: String? = null,
    @SerializedName("image_sha1") @Json(name = "image_sha1") val imageSha1: String? = null,
    val imagePath: String? = null
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as DateTime,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(foundAt)
        parcel.writeString(description)
        parcel.writeString(imageSha1)
        parcel.writeString(imagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FoundItem> {
        override fun createFromParcel(parcel: Parcel): FoundItem {
            return FoundItem(parcel)
        }

        override fun newArray(size: Int): Array<FoundItem?> {
            return arrayOfNulls(size)
        }
    }
}
