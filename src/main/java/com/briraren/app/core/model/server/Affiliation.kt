/*
 * Models an affiliation record with an optional nested Target and writes it to and reads it from
 * an Android Parcel by hand. The constructor reads the fields in the same order writeToParcel
 * writes them. A marker byte placed before the Target fields tells the reader whether those fields
 * follow.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class Affiliation : Parcelable {

    var mobile_sha1: String?
    var fullname: String?
    var target: Target?

    @Suppress("unused")
    inner class Target {
        var user_id: String? = null
        var sponsor_user_id: String? = null
        var thumb: String? = null
        var converted: Boolean? = null
    }

    constructor(source: Parcel) {
        mobile_sha1 = source.readString()
        fullname = source.readString()
        // A marker of 1 means four Target values follow. Any other byte leaves target null and
        // reads nothing more from the parcel.
        if (source.readByte() == 1.toByte()) {
            target = Target()
            target!!.user_id = source.readString()
            target!!.sponsor_user_id = source.readString()
            target!!.thumb = source.readString()
            // A converted value that was null before writing comes back false, because
            // writeToParcel stores null as 0.
            target!!.converted = source.readByte() == 1.toByte()
        } else {
            target = null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobile_sha1)
        dest.writeString(fullname)
        // Writes the information about the target if there is one
        if (target != null) {
            dest.writeByte(1)
            dest.writeString(target!!.user_id)
            dest.writeString(target!!.sponsor_user_id)
            dest.writeString(target!!.thumb)
            dest.writeByte(if (target!!.converted == true) 1 else 0)
        } else {
            dest.writeByte(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Affiliation> = object : Parcelable.Creator<Affiliation> {
            override fun createFromParcel(source: Parcel): Affiliation {
                return Affiliation(source)
            }

            override fun newArray(size: Int): Array<Affiliation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
