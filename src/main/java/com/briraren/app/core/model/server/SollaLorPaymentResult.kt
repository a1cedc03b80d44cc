/*
 * Holds the BookingSollaLor returned after a payment, read by Gson from bookingcarbonoffset,
 * together with a status. Both move through an Android Parcel with the booking first.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SollaLorPaymentResult(
    @SerializedName("bookingcarbonoffset") val bookingSollaLor: BookingSollaLor,
    val status: String?
): BaseResponse {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // No presence marker is written because bookingSollaLor is non-null, so the reader
        // always expects a full BookingSollaLor before status.
        bookingSollaLor.writeToParcel(out, flags)
        writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<SollaLorPaymentResult> {
        override fun createFromParcel(parcel: Parcel): SollaLorPaymentResult =
            with(parcel) {
                // The booking's fields sit ahead of status in the parcel, so
                // BookingSollaLor.CREATOR must consume them before readString runs; the separate
                // locals fix that read order independently of the constructor's argument order.
                val bookingSollaLor = BookingSollaLor.CREATOR.createFromParcel(parcel)
                val status = readString()
                SollaLorPaymentResult(
                    bookingSollaLor,
                    status
                )
            }

        override fun newArray(size: Int): Array<SollaLorPaymentResult?> = arrayOfNulls(size)
    }
}
