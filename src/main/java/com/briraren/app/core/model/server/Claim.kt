/*
 * Holds a claim record as Gson maps it from snake_case JSON keys, and flattens it into an Android
 * Parcel and back. A Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel
 * must walk the fields in the same order. Each picture is written by Picture's own writer and read
 * back by Picture.CREATOR.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Claim(
    @SerializedName("booking_id")
    private val bookingId: String?,
    @SerializedName("code")
    private val code: String,
    @SerializedName("content")
    private val content: String?,
    @SerializedName("created_at")
    private val createdAt: String,
    @SerializedName("id")
    private val id: String,
    @SerializedName("pictures")
    private val pictures: List<Picture>?,
    @SerializedName("updated_at")
    private val updatedAt: String,
    @SerializedName("user_id")
    private val userId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eight fields in constructor order. Null bookingId and content go in as null
     * strings, which writeString accepts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingId)
        out.writeString(code)
        out.writeString(content)
        out.writeString(createdAt)
        out.writeString(id)
        // null marker, then size and each picture
        if (pictures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pictures.size)
            for (picture in pictures) {
                picture.writeToParcel(out, flags)
            }
        }
        out.writeString(updatedAt)
        out.writeString(userId)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Claim> {

            // Reads the fields back in the exact write order. The five non-null strings use !!, so
            // a null in code, createdAt, id, updatedAt or userId throws a NullPointerException
            // here. For example, a claim with two pictures reads marker 1, then size 2, then two
            // Picture records, and only then updatedAt.
            override fun createFromParcel(parcel: Parcel): Claim {
                return Claim(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Picture>(size).apply {
                            repeat(size) {
                                add(Picture.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Claim?> {
                return arrayOfNulls(size)
            }
        }
    }
}
