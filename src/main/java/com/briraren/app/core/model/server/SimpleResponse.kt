/*
 * Carries an optional status and notification, both nullable, and parcels them as two strings in
 * declaration order, which the Parcel constructor reads back in the same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class SimpleResponse(
    val status: String?,
    val notification: String?
) : Parcelable, BaseResponse {

    /**
     * Builds a response with both fields set to null.
     */
    constructor(): this(null, null)

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(notification)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleResponse> {
        override fun createFromParcel(parcel: Parcel): SimpleResponse {
            return SimpleResponse(parcel)
        }

        override fun newArray(size: Int): Array<SimpleResponse?> {
            return arrayOfNulls(size)
        }
    }
}
