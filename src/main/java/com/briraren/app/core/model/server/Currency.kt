/*
 * A currency with a name, a code and a float usd_rate, passed between components as a Parcelable.
 * CREATOR rebuilds it by reading the three values in the order writeToParcel writes them.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class Currency(private var name: String, var code: String, private var usd_rate: Float) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeFloat(usd_rate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            // The name and code are read with !!, so a parcel carrying a null string for either
            // throws here.
            return Currency(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }
}
