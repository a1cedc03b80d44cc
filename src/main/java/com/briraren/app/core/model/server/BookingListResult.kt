/*
 * Wraps a BookingList together with a count and a status as a BaseResponse. Parceling writes the
 * BookingList in its own format first, then the count, then the status, and the Parcel constructor
 * reads them back in that same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class BookingListResult(
    val bookings: BookingList,
    private val count: Int,
    private val status: String?
) : BaseResponse {

    /**
     * Creates a result without any booking.
     */
    constructor() : this(BookingList(), 0, null)

    /**
     * BookingList's reader consumes exactly what its writer produced, so the count int comes right
     * after it in the parcel.
     */
    constructor(parcel: Parcel) : this(
        BookingList.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        bookings.writeToParcel(out, flags)
        out.writeInt(count)
        // Status may be null, because writeString and readString carry null across.
        out.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingListResult> =
            object : Parcelable.Creator<BookingListResult> {
                override fun createFromParcel(parcel: Parcel) = BookingListResult(parcel)
                override fun newArray(size: Int) = arrayOfNulls<BookingListResult?>(size)
            }
    }
}
