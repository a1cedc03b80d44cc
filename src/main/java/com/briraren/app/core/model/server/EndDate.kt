package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * Model of the end date from the server response.
 * It also implements Parcelable.
 *
 * @property max Maximum date.
 *
 * @see android.os.Parcelable
 */
data class EndDate(
    val max: DateTime
) : Parcelable {

    // --------------------------------------------------------------
    // ----------- Parcelable stuff // Don't touch it pls -----------
    // --------------------------------------------------------------
    override fun describeContents(): Int {
        return 0
    }

    /**
     * max is the only field. The reader casts the Serializable back to DateTime, so anything else
     * written here throws ClassCastException.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(max)
    }

    companion object CREATOR : Parcelable.Creator<EndDate> {
        override fun createFromParcel(parcel: Parcel) =
            EndDate(parcel.readSerializable() as DateTime)
        override fun newArray(size: Int) = arrayOfNulls<EndDate?>(size)
    }
}
