/*
 * Request body that carries a country code, a booking id, a vehicle code and a set of strings
 * named sha1s. It is sent with Gson and can also be passed through a Parcel. The Parcel layout is
 * the set's size, then each string, then the three single strings. createFromParcel must read in
 * exactly that order, so sha1s is named first in its call even though it is the last constructor
 * parameter.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashSet

class VirtuoContactRequest(
    @SerializedName("country")
    private val countryCode: String?,
    @SerializedName("booking_id")
    private val bookingId: String?,
    @SerializedName("vehicle_code")
    private val vehicleCode: String?,
    private val sha1s: Set<String>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VirtuoContactRequest> {
            // readString returns String?, so the set is built as LinkedHashSet<String?> and cast
            // unchecked to Set<String>. LinkedHashSet keeps the strings in the order they were
            // written. It is sized to the count read first, so for example a count of 3 makes
            // three readString calls before countryCode is read.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = VirtuoContactRequest(
                sha1s = parcel.readInt().let { count ->
                    LinkedHashSet<String?>(count).apply {
                        repeat(count) {
                            add(parcel.readString())
                        }
                    }
                } as Set<String>,
                countryCode = parcel.readString(),
                bookingId = parcel.readString(),
                vehicleCode = parcel.readString(),
            )

            override fun newArray(size: Int): Array<VirtuoContactRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VirtuoContactRequest) return false

        if (sha1s != other.sha1s) return false
        if (countryCode != other.countryCode) return false
        if (bookingId != other.bookingId) return false
        if (vehicleCode != other.vehicleCode) return false

        return true
    }

    /**
     * Combines the set's own hash with the three strings using 31, treating null as 0. This
     * matches the fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = sha1s.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (bookingId?.hashCode() ?: 0)
        result = 31 * result + (vehicleCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append("VirtuoContactRequest(")
            append("sha1s=").append(sha1s)
            append(", countryCode=").append(countryCode)
            append(", bookingId=").append(bookingId)
            append(", vehicleCode=").append(vehicleCode)
            append(')')
        }
    }

    /**
     * Writing the size first lets the reader know how many strings belong to the set before the
     * three single fields follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sha1s.size)
        sha1s.forEach { out.writeString(it) }
        out.writeString(countryCode)
        out.writeString(bookingId)
        out.writeString(vehicleCode)
    }
}
