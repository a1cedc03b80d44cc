/*
 * Bundles an optional user with optional bookings and parcels each behind an int flag, 0 for null
 * and 1 for present, so the reader knows whether a nested object follows.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class UserResult(
    val user: User?,
    private val bookings: BookingList?
) : Parcelable {
    constructor(): this(null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A null writes only the flag, so a missing user adds nothing else to the parcel.
        user.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        bookings.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserResult> {
        /**
         * Each flag is read just before its object, user first; for example, a parcel starting
         * with 0 and then 1 gives a null user and bookings read by BookingList.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): UserResult {
            return UserResult(
                parcel.readInt().let {
                    if (it != 0) User.CREATOR.createFromParcel(parcel) else null
                },
                parcel.readInt().let {
                    if (it != 0) BookingList.CREATOR.createFromParcel(parcel) else null
                }
            )
        }

        override fun newArray(size: Int): Array<UserResult?> {
            return arrayOfNulls(size)
        }
    }

}
