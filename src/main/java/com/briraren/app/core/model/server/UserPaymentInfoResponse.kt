/*
 * Wraps the server's payment-info answer, whose customer data arrives under the JSON key "token".
 * It parcels the nested UserPaymentInfo first and the status string after it.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserPaymentInfoResponse(
    @SerializedName("token") val userPaymentInfo: UserPaymentInfo,
    private val status: String?,
) : Parcelable, BaseResponse {
    /**
     * The nested object must be read before the status, as in writeToParcel; the nested creator
     * consumes its two strings before status is read.
     */
    constructor(parcel: Parcel) : this(
        UserPaymentInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userPaymentInfo.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPaymentInfoResponse> {
        override fun createFromParcel(parcel: Parcel): UserPaymentInfoResponse {
            return UserPaymentInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserPaymentInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
