/*
 * Holds the voucher cancellation reason sent to the server as JSON field reason, and moves it
 * through an Android Parcel as the enum constant's name.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CancelVoucherRequest(
    @SerializedName("reason")
    val cancellationReason: VoucherCancellationType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
        // Writing the constant name, such as YoungDriver rather than young-driver, lets
        // createFromParcel rebuild it with valueOf.
        writeString(cancellationReason.name)
    }

    companion object CREATOR : Parcelable.Creator<CancelVoucherRequest> {
        override fun createFromParcel(parcel: Parcel): CancelVoucherRequest =
            with(parcel) {
                CancelVoucherRequest(
                    VoucherCancellationType.valueOf(readString()!!)
                )
            }

        override fun newArray(size: Int): Array<CancelVoucherRequest?> = arrayOfNulls(size)
    }

    /**
     * Gson maps each constant to the hyphenated JSON string above it.
     */
    enum class VoucherCancellationType {
        @SerializedName("account-refused")
        AccountRefused,

        @SerializedName("young-driver")
        YoungDriver,

        @SerializedName("user-has-unpaid")
        UserHasUnpaid
    }
}
