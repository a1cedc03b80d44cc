/*
 * Holds the latest date a booking can be extended to, read as maximum_extension_date, plus a
 * status, and makes both Parcelable. The Joda DateTime is written with Java serialization, and
 * status follows it in the parcel.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class BookingMaxExtensionDateResult(
    private val status: String?,
    @SerializedName("maximum_extension_date") val maxEndDate: DateTime
) : BaseResponse {

    /**
     * Kotlin evaluates named arguments in the order they are written at the call site. maxEndDate
     * is therefore read before status, which matches writeToParcel even though the primary
     * constructor lists status first.
     */
    constructor(
        parcel: Parcel
    ) : this(
        maxEndDate = parcel.readSerializable() as DateTime,
        status = parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(maxEndDate)
        out.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "BookingMaxExtensionDateResult(maxEndDate=$maxEndDate, status=$status)"

    /**
     * Combines the same two fields the data class compares in equals. A null status adds 0, so the
     * hash is then maxEndDate.hashCode() * 31.
     */
    override fun hashCode(): Int = maxEndDate.hashCode() * 31 + (status?.hashCode() ?: 0)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingMaxExtensionDateResult> =
            object : Parcelable.Creator<BookingMaxExtensionDateResult> {
                override fun createFromParcel(parcel: Parcel) = BookingMaxExtensionDateResult(parcel)
                override fun newArray(size: Int) =
                    arrayOfNulls<BookingMaxExtensionDateResult?>(size)
            }
    }
}
