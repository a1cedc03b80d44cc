/*
 * Holds the list of charging points and a status string that Gson decodes from a "charging_points"
 * field, and lets the result travel between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same order: the count, each point written by
 * ChargingPoint's own writer, then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChargerListResponse(
    @SerializedName("charging_points") val chargingPoints: List<ChargingPoint>,

    val status: String?
): BaseResponse, Parcelable {
    /**
     * Yields an empty list and a null status, which parcels as a count of 0, no point records and
     * a null string.
     */
    constructor() : this(
        chargingPoints = listOf(),
        status = null
    )

    // the list is stored as its size followed by each point, without null markers
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<ChargingPoint>(size).apply {
                // Each point is read by ChargingPoint.CREATOR in the order writeToParcel wrote it,
                // so a size of 3 consumes exactly three point records before the status string is
                // read.
                repeat(size) { add(ChargingPoint.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chargingPoints.size)
        chargingPoints.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the reader through this companion named CREATOR; newArray returns all-null
     * slots for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ChargerListResponse> {
        override fun createFromParcel(parcel: Parcel): ChargerListResponse {
            return ChargerListResponse(parcel)
        }

        override fun newArray(size: Int): Array<ChargerListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
