/*
 * Holds a DateTime capture time and a boolean and carries them across an Android Parcel; equality
 * and the hash use both fields.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

class IsInsideStation(
    private val captured_at: DateTime,
    private val value: Boolean
) : Parcelable {

    fun getCapturedAt(): DateTime = captured_at

    fun getValue(): Boolean = value

    override fun toString(): String = "IsInsideStation(captured_at=$captured_at, value=$value)"

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IsInsideStation) {
            return false
        }
        if (this.captured_at != other.captured_at) {
            return false
        }
        if (this.value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.captured_at.hashCode()
        // Standard fold with multiplier 31, so instances that are equal under equals share a hash.
        result = 31 * result + this.value.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.captured_at)
        // The boolean is written as 1 or 0 after the DateTime, and createFromParcel reads them
        // back in the same order.
        out.writeInt(if (this.value) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsInsideStation> = object : Parcelable.Creator<IsInsideStation> {
            override fun createFromParcel(parcel: Parcel): IsInsideStation =
                IsInsideStation(parcel.readSerializable() as DateTime,
                    parcel.readInt() != 0)

            override fun newArray(size: Int): Array<IsInsideStation?> = arrayOfNulls(size)
        }
    }
}
