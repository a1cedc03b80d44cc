/*
 * Holds airport details, namely optional terminal names and train and hotel flags, and carries
 * them through a Parcel in the order terminals, train, hotel. Several read-only properties are
 * aliases over the same two values.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class Airport(
    val terminals: List<String>? = null,
    val has_train_station: Boolean = false,
    val has_hotel: Boolean = false
) : Parcelable {

    /**
     * Null terminals count as 0, so only two or more names give true; a single terminal gives
     * false.
     */
    fun hasMultipleTerminals(): Boolean = (terminals?.size ?: 0) > 1
    val hasTrainStation: Boolean get() = has_train_station
    val hasTrain: Boolean get() = has_train_station
    val isMultiTerminals: Boolean get() = hasMultipleTerminals()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(terminals)
        parcel.writeInt(if (has_train_station) 1 else 0)
        parcel.writeInt(if (has_hotel) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Airport> {

        override fun createFromParcel(parcel: Parcel) = Airport(
            parcel.createStringArrayList(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<Airport>(size)
    }
}
