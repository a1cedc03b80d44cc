/*
 * Holds three server-sent boolean flags and carries them through Moshi JSON and through an Android
 * Parcel. The Parcel holds no field names, so the write order backSide, needId, hasNew must match
 * the read order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcquisitionConfig(
    val backSide: Boolean,
    val needId: Boolean,
    val hasNew: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (backSide) 1 else 0)
        parcel.writeInt(if (needId) 1 else 0)
        parcel.writeInt(if (hasNew) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AcquisitionConfig> {
        /**
         * Any nonzero int reads back as true. This matches the 1 or 0 that writeToParcel stores.
         */
        override fun createFromParcel(parcel: Parcel): AcquisitionConfig = AcquisitionConfig(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<AcquisitionConfig?> = arrayOfNulls(size)
    }
}
