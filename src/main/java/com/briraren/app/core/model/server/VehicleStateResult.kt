/*
 * Pairs a required VehicleState with an optional status string as a server response and makes the
 * pair Parcelable. The nested state is written first, with no presence flag, and the status string
 * follows; the Parcel constructor reads them in the same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class VehicleStateResult(
    val current_state: VehicleState,
    val status: String?,
) : BaseResponse, Parcelable {
    /**
     * current_state is non-null, so no flag precedes it, and reading starts directly with
     * VehicleState's own flagged layout.
     */
    constructor(parcel: Parcel) : this(
        VehicleState.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        current_state.writeToParcel(out, flags)
        out.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<VehicleStateResult> {
        override fun createFromParcel(parcel: Parcel): VehicleStateResult {
            return VehicleStateResult(parcel)
        }

        override fun newArray(size: Int): Array<VehicleStateResult?> {
            return arrayOfNulls(size)
        }

    }
}
