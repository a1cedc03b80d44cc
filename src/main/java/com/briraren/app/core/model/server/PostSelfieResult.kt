/*
 * Wraps a selfie result and an optional status from a server response, and parcels them in that
 * order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostSelfieResult(
    @SerializedName("selfie")
    val selfie: SelfieResult,
    val status: String?
) : BaseResponse {
    /**
     * The selfie is read directly through its CREATOR with no class-name header, which matches
     * writeToParcel calling the selfie's own writeToParcel. Changing only one side misaligns the
     * rest of the parcel.
     */
    constructor(parcel: Parcel) : this(
        SelfieResult.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        selfie.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostSelfieResult> {
        override fun createFromParcel(parcel: Parcel): PostSelfieResult {
            return PostSelfieResult(parcel)
        }

        override fun newArray(size: Int): Array<PostSelfieResult?> {
            return arrayOfNulls(size)
        }
    }
}
