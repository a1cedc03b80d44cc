/*
 * Carries a fiscal code name with an optional not-needed flag and value. Gson maps these to name,
 * not_needed and value. The nullable Boolean is parcelled as a presence int followed by a value
 * int only when present, and the reading constructor mirrors that layout.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FiscalCodeUpdateRequest(
    @SerializedName("name") val fiscalCodeName: String,
    @SerializedName("not_needed") val isFiscalCodeNotNeeded: Boolean? = null,
    @SerializedName("value") val fiscalCodeValue: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fiscalCodeName)
        parcel.writeInt(isFiscalCodeNotNeeded.let { if (it == null) 0 else 1 })
        isFiscalCodeNotNeeded?.let {
            // The value only follows when the presence flag above is set
            parcel.writeInt((isFiscalCodeNotNeeded).let { boolean -> if (boolean) 1 else 0 })
        }
        // The value comes last, so the reader's readString must follow the boolean ints.
        parcel.writeString(fiscalCodeValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FiscalCodeUpdateRequest> {
        override fun createFromParcel(parcel: Parcel): FiscalCodeUpdateRequest {
            return FiscalCodeUpdateRequest(parcel)
        }

        override fun newArray(size: Int): Array<FiscalCodeUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
