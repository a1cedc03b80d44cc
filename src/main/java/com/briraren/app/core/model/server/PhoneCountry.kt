/*
 * Holds a phone country value with the time it was captured, and flattens both into an Android
 * Parcel. writeToParcel and the Parcel constructor must use the same order, date then string, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class PhoneCountry(
    val value: String,
    private val captured_at: DateTime,
) : Parcelable {
    // Named arguments are evaluated in written order, so the date is read from the parcel first.
    constructor(parcel: Parcel) : this(
        captured_at = parcel.readSerializable() as DateTime,
        value = parcel.readString()!!
    ) {
    }

    override fun toString(): String = "PhoneCountry(captured_at=$captured_at, value=$value)"

    /**
     * Hashes the same two fields that the generated equals compares, so equal instances get equal
     * hashes.
     */
    override fun hashCode(): Int = captured_at.hashCode() * 31 + value.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(captured_at)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneCountry> {
        override fun createFromParcel(parcel: Parcel): PhoneCountry {
            return PhoneCountry(parcel)
        }

        override fun newArray(size: Int): Array<PhoneCountry?> {
            return arrayOfNulls(size)
        }
    }
}
