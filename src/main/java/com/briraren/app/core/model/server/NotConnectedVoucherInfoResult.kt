/*
 * Pairs a voucher with an optional status string as a server response that Moshi reads through a
 * generated adapter and that can travel through an Android Parcel.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Server result holding a voucher info related to a non connected user, with an optional status
 */
@JsonClass(generateAdapter = true)
data class NotConnectedVoucherInfoResult(
    val voucher: NotConnectedVoucherInfo,
    val status: String? = null
) : BaseResponse {
    /**
     * Returns 0, meaning no special contents such as file descriptors.
     */
    override fun describeContents() = 0
    /**
     * The voucher's fields go first and status second, and createFromParcel must read them back in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        voucher.writeToParcel(dest, flags)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<NotConnectedVoucherInfoResult> {
        override fun createFromParcel(parcel: Parcel): NotConnectedVoucherInfoResult {
            return NotConnectedVoucherInfoResult(
                NotConnectedVoucherInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NotConnectedVoucherInfoResult?> {
            return arrayOfNulls(size)
        }

    }
}
