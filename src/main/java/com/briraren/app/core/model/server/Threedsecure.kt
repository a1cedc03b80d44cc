/*
 * Holds the 3-D Secure data that Gson maps from server JSON, with all six fields nullable. It
 * passes through Android parcels by writing the strings in declaration order and reading them back
 * in that same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Threedsecure(
    @SerializedName("callback_url")
    val callbackUrl: String?,
    @SerializedName("client_secret")
    val clientSecret: String?,
    @SerializedName("token_id")
    val tokenId: String?,
    @SerializedName("invoice_id")
    val invoiceId: String?,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("redirect_url")
    private val redirectUrl: String?
): Parcelable {

    /**
     * Reads the six strings in the order writeToParcel writes them; reordering either side would
     * silently swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Falls back to clientSecret only when tokenId is null; an empty tokenId is still returned.
     */
    val tokenOrClientSecret: String?
        get() = tokenId ?: clientSecret

    /**
     * A challenge with only clientSecret set counts as incomplete, because tokenId must be
     * non-blank.
     */
    val isComplete: Boolean
        get() = !callbackUrl.isNullOrBlank() && !tokenId.isNullOrBlank() && !invoiceId.isNullOrBlank()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callbackUrl)
        parcel.writeString(clientSecret)
        parcel.writeString(tokenId)
        parcel.writeString(invoiceId)
        parcel.writeString(provider)
        parcel.writeString(redirectUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Threedsecure> {
        override fun createFromParcel(parcel: Parcel): Threedsecure {
            return Threedsecure(parcel)
        }

        override fun newArray(size: Int): Array<Threedsecure?> {
            return arrayOfNulls(size)
        }
    }

}
