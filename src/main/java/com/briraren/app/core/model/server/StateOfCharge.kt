/*
 * Records a float value with the Joda DateTime at which it was captured, and parcels both: the
 * timestamp as a Serializable and the value as a float. Equality and hashing cover both fields.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

class StateOfCharge(
    val captured_at: DateTime,
    val value: Float
) : Parcelable {
    /**
     * A null timestamp in the parcel fails the cast to the non-null DateTime.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as DateTime,
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(captured_at)
        parcel.writeFloat(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StateOfCharge> {
        override fun createFromParcel(parcel: Parcel): StateOfCharge {
            return StateOfCharge(parcel)
        }

        override fun newArray(size: Int): Array<StateOfCharge?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString() =
        buildString {
            append("StateOfCharge(")
            append("captured_at=").append(captured_at).append(", ")
            append("value=").append(value)
            append(")")
        }

    override fun hashCode(): Int {
        var result = captured_at.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateOfCharge) return false
        if (captured_at != other.captured_at) return false
        // Using compareTo rather than != keeps equality in line with Float.hashCode, so two NaN
        // values count as equal while 0.0 and -0.0 do not.
        if (value.compareTo(other.value) != 0) return false
        return true
    }
}
