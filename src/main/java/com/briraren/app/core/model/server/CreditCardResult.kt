/*
 * Wraps a single card from the server, which may be absent, together with a status string. It
 * parcels them as a presence flag, the card if present, then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class CreditCardResult(
    val creditcard: CreditCard?,
    private val status: String?
) : BaseResponse {
    /**
     * The no-argument constructor gives a result with neither card nor status; parcelled, it
     * becomes a 0 flag followed by a null string.
     */
    constructor() : this(
        creditcard = null,
        status = null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (creditcard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creditcard.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCardResult> {
            override fun createFromParcel(parcel: Parcel): CreditCardResult {
                return CreditCardResult(
                    creditcard = parcel.readInt()
                        .takeIf { it != 0 }?.let { CreditCard.CREATOR.createFromParcel(parcel) },
                    status = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CreditCardResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
