/*
 * Carries the Booking returned for a modification request, together with a status, as a Parcelable
 * BaseResponse. Parceling writes the booking first and then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class BookingModificationResult(
    var bookingmodification: Booking,
    private val status: String?
) : BaseResponse {

    /**
     * The booking is read first because writeToParcel writes it before the status string.
     */
    constructor(parcel: Parcel) : this(
        Booking.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        bookingmodification.writeToParcel(out, flags)
        out.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookingModificationResult> {
            override fun createFromParcel(parcel: Parcel) = BookingModificationResult(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BookingModificationResult?>(size)
        }
    }
}
