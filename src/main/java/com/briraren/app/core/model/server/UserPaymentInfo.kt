/*
 * Pairs a customer id with its token as Gson reads them from server JSON, and parcels both as two
 * strings in that order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserPaymentInfo(
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("token_id")
    val customerToken: String
) : Parcelable {
    /**
     * Both reads use !!, so a parcel holding a null string in either slot throws here instead of
     * building the object.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerId)
        parcel.writeString(customerToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPaymentInfo> {
        override fun createFromParcel(parcel: Parcel): UserPaymentInfo {
            return UserPaymentInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
