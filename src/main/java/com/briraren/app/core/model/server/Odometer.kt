/*
 * Records an odometer value together with the time it was captured, parcelled as a serialized
 * DateTime followed by an int.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class Odometer(
    val captured_at: DateTime,
    val value: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(captured_at)
        out.writeInt(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<Odometer> {
        override fun createFromParcel(parcel: Parcel): Odometer
            = Odometer(
                parcel.readSerializable() as DateTime,
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<Odometer?> = arrayOfNulls(size)
    }
}
