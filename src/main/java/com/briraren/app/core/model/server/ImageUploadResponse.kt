/*
 * Carries the url, id and status of an image upload response and moves them through an Android
 * Parcel. writeToParcel and createFromParcel must agree on the order url, id, status, or the
 * fields come back swapped.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class ImageUploadResponse(val url: String? = null, val id: String? = null, val status: String? = null) : BaseResponse, Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(id)
        out.writeString(status)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads the three strings back in write order, and any of them may be null, as the constructor
     * defaults allow.
     */
    companion object CREATOR: Parcelable.Creator<ImageUploadResponse> {
        override fun createFromParcel(parcel: Parcel): ImageUploadResponse
                = ImageUploadResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<ImageUploadResponse?> = arrayOfNulls(size)
    }
}
