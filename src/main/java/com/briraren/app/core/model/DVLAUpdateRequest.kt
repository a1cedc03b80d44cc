/*
 * Wraps a single code string so it can be passed through a Parcel.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable

data class DVLAUpdateRequest(
  private val code: String
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    // This writes only the one string, which is the one value the Creator reads back.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(code)
        }
    }

    class Creator : Parcelable.Creator<DVLAUpdateRequest> {
        /**
         * The non-null assertion throws if the Parcel holds a null string in that position.
         */
        override fun createFromParcel(parcel: Parcel): DVLAUpdateRequest {
            return DVLAUpdateRequest(
                code = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DVLAUpdateRequest?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DVLAUpdateRequest> = Creator()
    }
}
