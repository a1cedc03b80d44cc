/*
 * Wraps an optional booking invoice and a status for parcelling. A leading int flag records
 * whether an invoice follows, and createFromParcel reads that flag before it decides whether to
 * rebuild the invoice.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class InvoiceResult(
    val invoice: Booking.Invoice? = null,
    val status: String? = null
) : BaseResponse, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 means no invoice bytes follow. For example, a null invoice with status "ok"
        // writes 0 and then "ok".
        if (this.invoice == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            invoice.writeToParcel(out, flags)
        }
        out.writeString(status)
    }

    companion object CREATOR: Parcelable.Creator<InvoiceResult> {
        override fun createFromParcel(parcel: Parcel): InvoiceResult = InvoiceResult(
            if (parcel.readInt() == 0) null else Booking.Invoice.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<InvoiceResult?> = arrayOfNulls(size)
    }
}
