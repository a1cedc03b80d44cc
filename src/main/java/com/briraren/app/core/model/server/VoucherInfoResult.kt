/*
 * Wraps a VoucherInfo and an optional status string as an API response that can be parcelled.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class VoucherInfoResult(
    val voucher: VoucherInfo,
    val status: String?
) : BaseResponse, Parcelable {

    constructor(parcel: Parcel) : this(
        VoucherInfo.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The voucher is written inline with no presence flag, so the Parcel constructor reads it
        // first through VoucherInfo.createFromParcel and then reads the status.
        voucher.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VoucherInfoResult> {
        override fun createFromParcel(`in`: Parcel): VoucherInfoResult {
            return VoucherInfoResult(`in`)
        }

        override fun newArray(size: Int): Array<VoucherInfoResult?> {
            return arrayOfNulls(size)
        }
    }

}
