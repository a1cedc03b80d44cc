/*
 * Holds one key record of four strings and makes it Parcelable. writeToParcel and createFromParcel
 * must use the same field order, or the values come back swapped.
 */
package com.briraren.app.core.manager.car.invers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InversKey(
    val id: String,
    val qnr: String,
    val token: String,
    val session_key: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(qnr)
        parcel.writeString(token)
        parcel.writeString(session_key)
    }

    companion object CREATOR : Parcelable.Creator<InversKey> {
        /**
         * Reads the strings in write order; the !! throws if any of them was written as null.
         */
        override fun createFromParcel(parcel: Parcel): InversKey {
            return InversKey(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InversKey?> = arrayOfNulls(size)
    }
}
