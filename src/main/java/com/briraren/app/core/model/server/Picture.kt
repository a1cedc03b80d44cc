/*
 * Holds one picture record from the server as four optional strings, mapped to snake_case JSON
 * keys for both Gson and Moshi, and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order (code, imageSha1, imageId, createdAt),
 * because the parcel stores the strings by position only.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Picture(
    @SerializedName("code") @Json(name="code") val code: String? = null,
    @SerializedName(value="image_sha1") @Json(name="image_sha1") val imageSha1: String? = null,
    @SerializedName(value="image_id") @Json(name="image_id") val imageId: String? = null,
    @SerializedName(value="created_at") @Json(name="created_at") val createdAt: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Picture> {
            // Reads the four strings back in the order writeToParcel wrote them, and a null
            // written for any field comes back as null.
            override fun createFromParcel(parcel: Parcel) = Picture(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Picture>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(code)
        writeString(imageSha1)
        writeString(imageId)
        writeString(createdAt)
    }
}
