/*
 * Stores one timestamped mileage reading with its unit and an optional value, and flattens it to a
 * Parcel. The timestamp is written as a Serializable, the unit as its enum name, and the value
 * behind a presence flag.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Mileage(
    val captured_at: DateTime,
    val unit: MileageUnit,
    val value: Double?
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeSerializable(captured_at)
        // The unit is stored by name, and enumValueOf throws IllegalArgumentException for a name
        // that matches no MileageUnit constant.
        out.writeString(unit.name)
        // Flag 0 means null, and flag 1 is followed by the double.
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Mileage> =
            object : Parcelable.Creator<Mileage> {
                override fun createFromParcel(parcel: Parcel): Mileage {
                    return Mileage(
                        parcel.readSerializable() as DateTime
                        , enumValueOf(parcel.readString() as String)
                        , if (parcel.readInt() == 0) null else parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Mileage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
