/*
 * Holds a key record and an optional status string, and writes both into an Android Parcel. The
 * outer writeToParcel writes the Key's fields inline and then status. The outer CREATOR rebuilds
 * them by calling Key.createFromParcel on the same parcel before it reads status, so both sides
 * depend on one shared field order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class DunasysKeyResult(
    val key: Key,
    val status: String?
) : BaseResponse {

    data class Key(
        var id: String,
        var channel: String,
        var counter: String,
        var begin_date: DateTime,
        var end_date: DateTime,
        var pem: String,
        var crt: String,
        var box_id: String
    ) : Parcelable {
        // --------------------------------------------------------------
        // ----------- Parcelable stuff // Don't touch it pls -----------
        // --------------------------------------------------------------
        override fun describeContents(): Int {
            return 0
        }

        /**
         * createFromParcel reads these fields by position, so a field added or moved here must be
         * added or moved there in the same way.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(channel)
            out.writeString(counter)
            out.writeSerializable(begin_date)
            out.writeSerializable(end_date)
            out.writeString(pem)
            out.writeString(crt)
            out.writeString(box_id)
        }

        companion object CREATOR : Parcelable.Creator<Key> {
            /**
             * Each string is unwrapped with !!, so a null written for any of them makes reading
             * throw. The two DateTime values come back through Java serialization and a cast.
             */
            override fun createFromParcel(parcel: Parcel) =
                Key(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            override fun newArray(size: Int) = arrayOfNulls<Key?>(size)
        }
    }

    // --------------------------------------------------------------
    // ----------- Parcelable stuff // Don't touch it pls -----------
    // --------------------------------------------------------------
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No marker or length comes before the key, so the reader must take exactly its eight
        // fields before it reads status.
        key.writeToParcel(out, flags)
        out.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<DunasysKeyResult> {
        override fun createFromParcel(parcel: Parcel) =
            DunasysKeyResult(
                Key.createFromParcel(parcel),
                parcel.readString()
            )
        override fun newArray(size: Int) = arrayOfNulls<DunasysKeyResult?>(size)
    }
}
