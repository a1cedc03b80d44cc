/*
 * Holds the server's answer on whether the user may subscribe, read by Gson from is_allowed. It
 * moves through an Android Parcel as an int flag followed by the status string.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CanUserSubscribeResponse(
    val status: String?,
    @SerializedName("is_allowed") val canSubscribe: Boolean
) : BaseResponse {

    override fun toString(): String = "CanUserSubscribeResponse(canSubscribe=$canSubscribe, status=$status)"

    /**
     * With canSubscribe true and status null, the hash is 1 * 31 + 0 = 31.
     */
    override fun hashCode(): Int = (if (canSubscribe) 1 else 0) * 31 + (status?.hashCode() ?: 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (canSubscribe) 1 else 0)
        writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<CanUserSubscribeResponse> {

        override fun createFromParcel(parcel: Parcel): CanUserSubscribeResponse =
            with(parcel) {
                // The flag is read into a local first because the parcel holds it before status,
                // while the constructor takes status first; reading both inline would consume them
                // in the wrong order.
                val canSubscribe = readInt() != 0
                CanUserSubscribeResponse(
                    readString(),
                    canSubscribe,
                )
            }

        override fun newArray(size: Int): Array<CanUserSubscribeResponse?> = arrayOfNulls(size)
    }
}
