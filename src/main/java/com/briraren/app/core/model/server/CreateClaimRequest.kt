/*
 * Carries the fields sent to create a claim, with Gson keys for JSON and a Parcel format for
 * passing it between Android components. Nullable strings are parcelled directly, while the
 * picture list and amount sit behind an int presence marker. The creator reads everything back in
 * the same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateClaimRequest(
    @SerializedName("code")
    private val code: String,
    @SerializedName("content")
    private val content: String?,
    @SerializedName("pictures")
    private val pictures: List<Picture>?,
    @SerializedName("booking_id")
    private val bookingId: String?,
    @SerializedName("amount")
    private val amount: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(content)
        // null marker, then size and each picture
        if (pictures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pictures.size)
            for (picture in pictures) {
                picture.writeToParcel(out, flags)
            }
        }
        out.writeString(bookingId)
        // An Int cannot be written as null, so a marker comes first. A null amount writes only 0,
        // while an amount of 250 writes 1 and then 250.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(amount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateClaimRequest> {

            // Only code uses !!, so a null code throws here. The amount marker is read after
            // bookingId, so any change to the write order must be matched here.
            override fun createFromParcel(parcel: Parcel): CreateClaimRequest {
                return CreateClaimRequest(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Picture>(size).apply {
                            repeat(size) {
                                add(Picture.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<CreateClaimRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
