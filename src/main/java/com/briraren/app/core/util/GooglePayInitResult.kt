/*
 * Holds two Google Pay readiness flags and can travel as Serializable or as Parcelable, where the
 * companion CREATOR rebuilds it through the Parcel constructor.
 */
package com.briraren.app.core.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GooglePayInitResult(
    val isAvailable: Boolean,
    val hasAlreadyAConfiguredCard: Boolean,
): Serializable, Parcelable {
    /**
     * Reads the flags in the order writeToParcel writes them; any nonzero int counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (hasAlreadyAConfiguredCard) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GooglePayInitResult> {
        override fun createFromParcel(parcel: Parcel): GooglePayInitResult = GooglePayInitResult(parcel)
        override fun newArray(size: Int): Array<GooglePayInitResult?> = arrayOfNulls(size)
    }
}
