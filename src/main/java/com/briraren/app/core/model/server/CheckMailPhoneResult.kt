/*
 * Carries two flags telling whether a mobile number and an email address are available, plus a
 * status string, and can be passed as a Parcelable. Both flags are private to this class, so
 * outside code reads only status. The Parcel constructor reads the two flags as ints and then the
 * nullable status, in the order writeToParcel writes them.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class CheckMailPhoneResult(
        private val mobile_available: Boolean,
        private val email_available: Boolean,
        val status: String?): BaseResponse, Parcelable {
    /**
     * Gives both flags false and a null status.
     */
    constructor() : this(
        mobile_available = false,
        email_available = false,
        status = null
    )

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is written as 1 and false as 0, which the reader's non-zero test turns back into
        // the same booleans.
        parcel.writeInt(if (mobile_available) 1 else 0)
        parcel.writeInt(if (email_available) 1 else 0)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckMailPhoneResult> {
        override fun createFromParcel(parcel: Parcel): CheckMailPhoneResult {
            return CheckMailPhoneResult(parcel)
        }

        override fun newArray(size: Int): Array<CheckMailPhoneResult?> {
            return arrayOfNulls(size)
        }
    }

}
