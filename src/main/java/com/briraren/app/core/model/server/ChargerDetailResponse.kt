/*
 * Holds the charging equipment list the server returns under charging_equipments, plus a status.
 * It moves through an Android Parcel as a count, each ChargingService, then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChargerDetailResponse(
    @SerializedName("charging_equipments") val chargerDetail: List<ChargingService>,
    val status: String?
) : BaseResponse {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The element count goes first so the reader knows how many ChargingService records to
        // consume before status.
        writeInt(chargerDetail.size)
        for (detail in chargerDetail) {
            detail.writeToParcel(out, flags)
        }

        writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChargerDetailResponse> {
        override fun createFromParcel(parcel: Parcel): ChargerDetailResponse = with(parcel) {
            val chargerDetails = mutableListOf<ChargingService>()

            // The count is read once when the range is created; with a count of 2, two
            // ChargingService objects are read before readString returns status.
            for (i in 0 until readInt()) {
                ChargingService.CREATOR.createFromParcel(parcel).let(chargerDetails::add)
            }

            ChargerDetailResponse(
                chargerDetails,
                readString()
            )
        }

        override fun newArray(size: Int): Array<ChargerDetailResponse?> = arrayOfNulls(size)
    }
}
