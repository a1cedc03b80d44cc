/*
 * Represents a stored image by its id and SHA-1 string, parcelled as two strings in that order;
 * SerializedName binds id to the JSON key Gson uses.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("id")
    val id: String,
    val sha1: String,
) : Parcelable {
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sha1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            // Each cast to String throws if that string was written as null, which the non-null
            // properties prevent.
            override fun createFromParcel(source: Parcel): Image {
                return Image(
                    source.readString() as String,
                    source.readString() as String,
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}
