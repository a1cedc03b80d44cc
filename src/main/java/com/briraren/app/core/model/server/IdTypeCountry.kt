/*
 * Groups the identity types available for one country code. It is parcelled as the code, a count,
 * then each IdType in order, and the parcel constructor reads the same sequence.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdTypeCountry(
    val countryCode: String,
    val idTypes: List<IdType>
): Parcelable {
    /**
     * Unlike Fee, no presence flag is written because the list is never null; a count of zero
     * yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<IdType>(size).apply {
                repeat(size) { add(IdType.CREATOR.createFromParcel(parcel)) }
            }
        },

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeInt(idTypes.size)
        for (idType in idTypes) {
            idType.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdTypeCountry> {
        override fun createFromParcel(parcel: Parcel): IdTypeCountry {
            return IdTypeCountry(parcel)
        }

        override fun newArray(size: Int): Array<IdTypeCountry?> {
            return arrayOfNulls(size)
        }
    }
}
