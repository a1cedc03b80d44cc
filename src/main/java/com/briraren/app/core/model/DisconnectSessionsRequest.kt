/*
 * Pairs a user id with a list of session ids and makes the pair Parcelable.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable

data class DisconnectSessionsRequest(
    val user_id: String,
    val session_ids: List<String>,
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, user id then the string list, so
     * the two must change together. The !! throws when the parcel holds a null string or list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(user_id)
        parcel.writeStringList(session_ids)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisconnectSessionsRequest> {
        override fun createFromParcel(parcel: Parcel): DisconnectSessionsRequest {
            return DisconnectSessionsRequest(parcel)
        }

        override fun newArray(size: Int): Array<DisconnectSessionsRequest?> {
            return arrayOfNulls(size)
        }
    }

}
