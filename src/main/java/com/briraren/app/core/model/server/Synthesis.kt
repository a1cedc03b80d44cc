/*
 * Holds an id, a capture time and nested Energy, Mileage and Location values, and flattens them
 * into an Android Parcel and rebuilds them from one; writeToParcel and CREATOR must keep the same
 * field order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Synthesis(
    val id: String,
    val captured_at: DateTime,
    val energy: Energy,
    val mileage: Mileage,
    val location: Location
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // DateTime is written by Java serialization, which is why the reader casts
        // readSerializable back to DateTime.
        dest.writeSerializable(captured_at)
        // Nested values are written inline, not as tagged Parcelables, so their CREATORs must read
        // at exactly this position.
        energy.writeToParcel(dest, flags)
        mileage.writeToParcel(dest, flags)
        location.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Synthesis> {
            override fun createFromParcel(parcel: Parcel): Synthesis {
                return Synthesis(
                    parcel.readString()!!,
                    parcel.readSerializable() as DateTime,
                    Energy.CREATOR.createFromParcel(parcel),
                    Mileage.CREATOR.createFromParcel(parcel),
                    Location.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Synthesis?> {
                return arrayOfNulls(size)
            }
        }
    }
}
