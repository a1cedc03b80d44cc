/*
 * Pairs an optional Parking location with a status and parcels them. A 0 or 1 flag written before
 * the location tells createFromParcel whether to rebuild a Parking or leave it null, and the
 * status is always read last.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class LocationResult(
        val location: Parking? = null,
        val status: String? = null
): BaseResponse, Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (location == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The Parking writes its own fields directly after the flag.
            location.writeToParcel(out, flags)
        }
        out.writeString(status)
    }

    override fun describeContents(): Int  = 0

    companion object CREATOR: Parcelable.Creator<LocationResult> {
        override fun createFromParcel(parcel: Parcel): LocationResult
            = LocationResult(
                if (parcel.readInt() == 0) null else Parking.CREATOR.createFromParcel(parcel),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<LocationResult?> = arrayOfNulls(size)
    }
}
