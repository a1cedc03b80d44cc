/*
 * Wraps the per-country identity type lists as a BaseResponse with an optional status, and parcels
 * them as a country count, each IdTypeCountry in turn, then the status string.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class IdTypeResult(
    val identitytypes: ArrayList<IdTypeCountry>,
    val status: String? = null
): BaseResponse, Parcelable {
    /**
     * Reads in write order, list first and status last; status may come back null because
     * writeString accepts null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<IdTypeCountry>(size).apply {
                repeat(size) { add(IdTypeCountry.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identitytypes.size)
        for (country in identitytypes) {
            country.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdTypeResult> {
        override fun createFromParcel(parcel: Parcel): IdTypeResult {
            return IdTypeResult(parcel)
        }

        override fun newArray(size: Int): Array<IdTypeResult?> {
            return arrayOfNulls(size)
        }
    }
}
