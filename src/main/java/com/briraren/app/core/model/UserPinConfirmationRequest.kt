/*
 * Wraps a numeric PIN so it can be passed in a Parcel: writeToParcel writes the single int, and
 * the private constructor reads it back through CREATOR.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable

data class UserPinConfirmationRequest(private val pin: Int) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(pin)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<UserPinConfirmationRequest> {

            override fun createFromParcel(source: Parcel): UserPinConfirmationRequest {
                return UserPinConfirmationRequest(source)
            }

            override fun newArray(size: Int): Array<UserPinConfirmationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
