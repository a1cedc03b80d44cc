/*
 * Describes a Google Pay charge by country, currency and total in cents, and can travel as
 * Serializable or Parcelable. Parceling writes the amount first, then country, then currency. The
 * CREATOR reads them back in that same order and then passes them to the constructor, which takes
 * them in a different order.
 */
package com.briraren.app.core.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GooglePayPaymentRequest(val countryCode: String, val currencyCode: String, val totalPriceInCents: Long): Serializable, Parcelable {

    // The amount comes first, matching the parcel layout
    override fun hashCode(): Int {
        // Hashes the same three fields the generated equals compares, so requests that are equal
        // also hash alike.
        var result = totalPriceInCents.hashCode()
        result = result * 31 + countryCode.hashCode()
        result = result * 31 + currencyCode.hashCode()
        return result
    }

    override fun toString(): String =
        "GooglePayPaymentRequest(totalPriceInCents=$totalPriceInCents, countryCode=$countryCode, currencyCode=$currencyCode)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalPriceInCents)
        parcel.writeString(countryCode)
        parcel.writeString(currencyCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GooglePayPaymentRequest> {
        override fun createFromParcel(parcel: Parcel): GooglePayPaymentRequest {
            val totalPriceInCents = parcel.readLong()
            val countryCode = parcel.readString()
            val currencyCode = parcel.readString()
            // A null string read from the parcel throws here instead of producing a request.
            return GooglePayPaymentRequest(countryCode!!, currencyCode!!, totalPriceInCents)
        }

        override fun newArray(size: Int): Array<GooglePayPaymentRequest?> = arrayOfNulls(size)
    }
}
