/*
 * Holds one redemption, made of an amount, a booking id and a Joda DateTime, with a Gson key for
 * each, and passes it between components as a Parcelable.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class Redemption(@SerializedName("amount") val amount: Int,
                      @SerializedName("booking_id") private val bookingId:String,
                      @SerializedName("date") val date: DateTime) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Redemption> {
            override fun createFromParcel(parcel: Parcel) = Redemption(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as DateTime
            )

            override fun newArray(size: Int) = arrayOfNulls<Redemption>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The date travels through Java serialization, which Joda DateTime supports, and
     * createFromParcel must read it back in this same third position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(amount)
        writeString(bookingId)
        writeSerializable(date)
    }
}
