/*
 * Wraps the server's credit-detail response: the credit status object under the "creditdetail" key
 * and an optional status string. The parcel holds the nested AllCreditStatus data first, written
 * by its own writeToParcel, followed by the status. The secondary constructor reads them back in
 * that order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CreditDetailResult(
    @SerializedName("creditdetail") val allCredit: AllCreditStatus,
    private val status: String?
) : Parcelable, BaseResponse {
    constructor(parcel: Parcel) : this(
        AllCreditStatus.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        allCredit.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditDetailResult> {
        override fun createFromParcel(parcel: Parcel): CreditDetailResult {
            return CreditDetailResult(parcel)
        }

        override fun newArray(size: Int): Array<CreditDetailResult?> {
            return arrayOfNulls(size)
        }
    }
}
