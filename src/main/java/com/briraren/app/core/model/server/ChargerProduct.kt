/*
 * Describes one product at a charging location, decoded by Gson from the named JSON keys and
 * passed between components as a Parcelable. Four strings and then two booleans are written in a
 * fixed order, and the Parcel constructor reads them back in that same order. ChargingPoint writes
 * its products after a count and reads them back through this CREATOR, and its hasAvailableProduct
 * checks the available flag.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChargerProduct(
        @SerializedName("id") val id: String,
        @SerializedName("code") val code: String,
        @SerializedName("description") val description: String,
        @SerializedName("category") val category: String,
        @SerializedName("available") val available: Boolean,
        @SerializedName("allowed") val allowed: Boolean

): Parcelable {
    /**
     * Each string is asserted non-null with !!, so a parcel holding a null string throws a
     * NullPointerException here instead of building a product.
     */
    constructor(parcel: Parcel) : this(
            id = parcel.readString()!!,
            code = parcel.readString()!!,
            description = parcel.readString()!!,
            category = parcel.readString()!!,
            available = parcel.readInt() != 0,
            allowed = parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(category)
        // Booleans go out as 1 or 0 ints because the reader maps any non-zero int to true;
        // available=true with allowed=false is written as 1 then 0.
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeInt(if (allowed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChargerProduct> {
        override fun createFromParcel(parcel: Parcel): ChargerProduct {
            return ChargerProduct(parcel)
        }

        override fun newArray(size: Int): Array<ChargerProduct?> {
            return arrayOfNulls(size)
        }
    }
}
