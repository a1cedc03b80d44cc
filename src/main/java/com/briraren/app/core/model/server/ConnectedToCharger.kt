/*
 * Records whether a charger was connected at a capture time. It parcels the DateTime as a
 * Serializable and the flag as an int.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class ConnectedToCharger(
    val captured_at: DateTime,
    val value: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(captured_at)
        // Writes the flag as 1 or 0, and the creator treats any nonzero int as true.
        out.writeInt(if (value) 1 else 0)
    }

    /**
     * Exposes captured_at under a camelCase name and returns the same object.
     */
    val capturedAt: DateTime
        get() = captured_at

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectedToCharger> {

            override fun createFromParcel(parcel: Parcel): ConnectedToCharger {
                return ConnectedToCharger(
                    parcel.readSerializable() as DateTime,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ConnectedToCharger?> {
                return arrayOfNulls(size)
            }
        }
    }
}
