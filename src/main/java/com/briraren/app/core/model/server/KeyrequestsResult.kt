/*
 * Parcels a server result made of an optional list of key requests plus a status. The list is
 * written as a presence flag, then a count, then each KeyRequest in turn, and the companion
 * CREATOR reads the same layout back before the status. Reader and writer must stay in step,
 * because a parcel carries no field markers.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class KeyrequestsResult(
    val keyrequests: List<KeyRequest>? = null,
    val status: String? = null
) : BaseResponse, Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (keyrequests == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The count tells the reader how many KeyRequest records to consume. An empty list
            // writes 1 and then 0, so it comes back as an empty list, not null.
            out.writeInt(keyrequests.size)
            for (request in keyrequests)
                request.writeToParcel(out, flags)
        }
        out.writeString(status)
    }

    override fun describeContents(): Int = 0

    data class KeyRequest(
        val key_user_name: String,
        val validated_at: DateTime,
        val key_user_thumb: String? = null
    ): Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key_user_name)
            // The DateTime goes through Java serialization, and the reader casts the Serializable
            // back to DateTime.
            out.writeSerializable(validated_at)
            out.writeString(key_user_thumb)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR: Parcelable.Creator<KeyRequest> {
            override fun createFromParcel(parcel: Parcel): KeyRequest = KeyRequest(
                parcel.readString()!!,
                parcel.readSerializable() as DateTime,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<KeyRequest?> = arrayOfNulls(size)
        }
    }

    companion object CREATOR: Parcelable.Creator<KeyrequestsResult> {
        override fun createFromParcel(parcel: Parcel): KeyrequestsResult {
            var keyRequestList: ArrayList<KeyRequest>? = null
            // For example, two requests are parcelled as 1, 2, request, request, status. This
            // branch reads 2 and loops twice.
            if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                keyRequestList = ArrayList(len)
                var i = 0
                while (i != len) {
                    keyRequestList.add(KeyRequest.CREATOR.createFromParcel(parcel))
                    ++i
                }
            }

            return KeyrequestsResult(
                keyRequestList,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KeyrequestsResult?> = arrayOfNulls(size)
    }
}
