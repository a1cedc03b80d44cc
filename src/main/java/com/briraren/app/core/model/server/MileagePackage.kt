/*
 * Holds the maximum of a mileage package and parcels it as a single int, which createFromParcel
 * reads back with one readInt.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class MileagePackage(
        val max: Int
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(max)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<MileagePackage> {
        override fun createFromParcel(parcel: Parcel): MileagePackage
            = MileagePackage(
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<MileagePackage?> = arrayOfNulls(size)
    }
}
