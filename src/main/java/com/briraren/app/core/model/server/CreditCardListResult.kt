/*
 * Wraps the server's list of saved cards with its status string and parcels them as a count, each
 * card in CreditCard's own format, then the status. createFromParcel reads the count first to know
 * how many cards to rebuild before it reaches the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class CreditCardListResult(
    val creditcards: ArrayList<CreditCard>,
    private val status: String?
) : BaseResponse {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCardListResult> {
            override fun createFromParcel(parcel: Parcel): CreditCardListResult {
                val size = parcel.readInt()
                val creditcards = ArrayList<CreditCard>(size).apply {
                    repeat(size) { add(CreditCard.CREATOR.createFromParcel(parcel)) }
                }
                return CreditCardListResult(
                    creditcards = creditcards,
                    status = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CreditCardListResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only a 0 here, and reading a 0 back yields an empty list, not null.
        parcel.writeInt(creditcards.size)
        for (creditcard in creditcards) {
            creditcard.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
