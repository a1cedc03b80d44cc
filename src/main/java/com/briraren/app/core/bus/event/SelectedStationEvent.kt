/*
 * Wraps one Parking and can be written to a Parcel by hand. Writing and reading both go through
 * Parking: writeToParcel hands the parcel to parking, and CREATOR reads it back with
 * Parking.CREATOR. The event adds no bytes of its own, so its parcel layout is the same as
 * Parking's.
 */
package com.briraren.app.core.bus.event

import android.os.Parcel
import android.os.Parcelable

import com.briraren.app.core.model.server.Parking

data class SelectedStationEvent(
    val parking: Parking
) : Parcelable {
    /**
     * Delegates everything to parking, so that format is what gets written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        parking.writeToParcel(out, flags)
    }

    /**
     * Returns 0 since no file descriptors are written here.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedStationEvent> = object : Parcelable.Creator<SelectedStationEvent> {
            // Reads back exactly what Parking wrote, keeping both sides in step.
            override fun createFromParcel(parcel: Parcel): SelectedStationEvent = SelectedStationEvent(
                    parking = Parking.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<SelectedStationEvent?> = arrayOfNulls(size)
        }
    }
}
