/*
 * Passes a timestamped fuel reading through a Parcel, writing the DateTime as a Serializable
 * followed by the float value, and the creator reads them back in that order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class FuelLevel(
    val captured_at: DateTime,
    val value: Float,
) : Parcelable {
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(captured_at)
        dest.writeFloat(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FuelLevel> = object : Parcelable.Creator<FuelLevel> {
            override fun createFromParcel(source: Parcel): FuelLevel {
                // The cast throws if the first object read is not a DateTime, for example if the
                // write order were changed.
                return FuelLevel(
                    source.readSerializable() as DateTime,
                    source.readFloat()
                )
            }

            override fun newArray(size: Int): Array<FuelLevel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
