/*
 * Pairs a booking id with an optional Threedsecure object, read from JSON and parcelled with a 0/1
 * flag ahead of the Threedsecure so that a null comes back as null.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookingSollaLor(
        @SerializedName("id")
        val id: String,
        @SerializedName("threedsecure")
        val threedsecure: Threedsecure?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BookingSollaLor> {
        override fun createFromParcel(source: Parcel): BookingSollaLor {
            return BookingSollaLor(
                    source.readString()!!,
                    source.readInt().let { if (it == 0) null else Threedsecure.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int): Array<BookingSollaLor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)

        when (threedsecure) {
            // createFromParcel reads this flag first and calls the Threedsecure creator only on a
            // 1.
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                threedsecure.writeToParcel(dest, flags)
            }
        }
    }
}
