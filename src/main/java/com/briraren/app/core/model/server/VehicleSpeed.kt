/*
 * Pairs an integer value with the Joda DateTime at which it was captured, and implements
 * Parcelable by hand. DateTime goes through Java serialization, and reads must follow the write
 * order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class VehicleSpeed(
    val captured_at: DateTime,
    val value: Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(captured_at)
        dest.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<VehicleSpeed> {
        /**
         * Reads the serializable timestamp first and then the int, mirroring writeToParcel. The
         * cast throws if that first slot is not a DateTime.
         */
        override fun createFromParcel(parcel: Parcel) = VehicleSpeed(
            captured_at = parcel.readSerializable() as DateTime,
            value = parcel.readInt()
        )
        override fun newArray(size: Int): Array<VehicleSpeed?> = arrayOfNulls(size)
    }
}
