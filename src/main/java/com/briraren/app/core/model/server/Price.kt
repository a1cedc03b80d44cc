package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class Price(val total : Int = 0, val day: Int = 0, val diff: Int = 0): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel) = Price(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Price>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Write order total, day, diff must match createFromParcel. Ints are never null, so no marker
     * is needed.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(total)
        writeInt(day)
        writeInt(diff)
    }
}
