/*
 * Holds a timestamped position whose latitude and longitude may each be missing, and flattens it
 * to a Parcel. Each coordinate gets its own presence flag, so either one can be null on its own.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Location(
    val captured_at: DateTime,
    val latitude: Float?,
    val longitude: Float?
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeSerializable(captured_at)
        // Each coordinate writes int 0 alone for null, or int 1 and then the float. A position
        // with only a latitude writes 1, the latitude, then 0.
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(latitude)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(longitude)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> =
            object : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel: Parcel): Location {
                    // Kotlin evaluates arguments left to right, so the first flag-and-float pair
                    // goes to latitude and the second to longitude.
                    return Location(
                        parcel.readSerializable() as DateTime,
                        if (parcel.readInt() == 0) null else parcel.readFloat(),
                        if (parcel.readInt() == 0) null else parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<Location?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
