/*
 * A damage type with an id, an optional thumbnail and an optional name, made Parcelable. The
 * fields are written and read back in the order id, thumb, name.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class DamageType(
    val id: String,
    private val thumb: String?,
    val name: String?
) : Parcelable {

    /**
     * The id is read with !!, so it must have been written non-null. The other two fields may be
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(thumb)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DamageType> {
        override fun createFromParcel(parcel: Parcel): DamageType {
            return DamageType(parcel)
        }

        override fun newArray(size: Int): Array<DamageType?> {
            return arrayOfNulls(size)
        }
    }

}
