/*
 * Holds the server's reply to creating a claim (the claim, an optional list of images and a status
 * string) and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must walk the same fixed order: claim, images, then status. Any change
 * to one side must be mirrored in the other.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CreateClaimResult(
    @SerializedName("claim")
    val claim: Claim,
    @SerializedName("images")
    val images: ArrayList<Image>?,
    private val status: String?
) : BaseResponse {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateClaimResult> {
            override fun createFromParcel(parcel: Parcel): CreateClaimResult {
                val claim = Claim.CREATOR.createFromParcel(parcel)
                // A leading int marks whether the list exists. A 0 means null and nothing more
                // follows; an empty list writes 1 then a size of 0, so null and empty stay
                // distinct after the round trip.
                val images = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Image>(size).apply {
                        repeat(size) { add(Image.CREATOR.createFromParcel(parcel)) }
                    }
                }
                return CreateClaimResult(
                    claim = claim,
                    images = images,
                    status = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CreateClaimResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        claim.writeToParcel(parcel, flags)
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(parcel, flags)
            }
        }
        // Status is written last, so it is read only after the claim and every image have been
        // consumed.
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

}
