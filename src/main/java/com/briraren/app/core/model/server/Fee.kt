/*
 * Carries a named fee and its per-zone prices across Android parcels. Fee writes its name, then a
 * presence flag for the zone list, then the zone count and each Zone in order, and the secondary
 * constructor reads them back in the same sequence, so the two sides must change together. Zone
 * reads and writes its name, price and currency code in one fixed order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class Fee(
    val name: String? = null,
    val zones: List<Zone>? = null
) : Parcelable {

    // A 0/1 flag tells whether the zone list is present, followed by its size and items
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<Zone>(size).apply {
                // Each Zone reads its own three fields from this same parcel, so zones come back
                // in the order they were written.
                repeat(size) { add(Zone.CREATOR.createFromParcel(parcel)) }
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        val zones = this.zones
        if (zones == null) {
            // An empty list writes 1 and then 0 and reads back as an empty list, so null and empty
            // stay distinct after the round trip.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(zones.size)
            for (zone in zones) {
                zone.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fee> = object : Parcelable.Creator<Fee> {
            override fun createFromParcel(parcel: Parcel): Fee {
                return Fee(parcel)
            }

            override fun newArray(size: Int): Array<Fee?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Zone(
        val name: String? = null,
        val price: Int = 0,
        var currencyCode: String? = null,
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(price)
            parcel.writeString(currencyCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion object is itself the creator, so Zone.CREATOR, as used by Fee's parcel
         * constructor, resolves to it.
         */
        companion object CREATOR : Parcelable.Creator<Zone> {
            override fun createFromParcel(parcel: Parcel): Zone {
                return Zone(parcel)
            }

            override fun newArray(size: Int): Array<Zone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
