/*
 * Wraps a Booking and an optional status, which defaults to null, as a parcelable API response.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class VoucherResult(
    val booking: Booking,
    val status: String? = null
) : BaseResponse, Parcelable {

    constructor(parcel: Parcel) : this(
        Booking.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The booking is written inline first and the status second, and the Parcel constructor
        // reads them back through Booking.CREATOR in that order.
        booking.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VoucherResult> {
        override fun createFromParcel(`in`: Parcel): VoucherResult {
            return VoucherResult(`in`)
        }

        override fun newArray(size: Int): Array<VoucherResult?> {
            return arrayOfNulls(size)
        }
    }

}
