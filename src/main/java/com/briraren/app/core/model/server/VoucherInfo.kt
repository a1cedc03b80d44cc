/*
 * Holds a voucher parsed from server JSON by Gson through the SerializedName keys, and lets it be
 * passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and the nested partnerRules is preceded by an int
 * flag, so the two methods must change together.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VoucherInfo(
    @SerializedName("id") val id: String,
    @SerializedName("firstname") val firstname: String,
    @SerializedName("lastname") val lastname: String,
    @SerializedName("email") val email: String,
    @SerializedName("code") val code: String,
    @SerializedName("partner_rules") val partnerRules: PartnerRules?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("location_id") val locationId: String?,
    @SerializedName("partner_id") val partnerId: String?,
    @SerializedName("carmodel_code") val carmodelCode: String?
) : Parcelable {

    /**
     * The first five strings are asserted non-null with !!, so a parcel holding null for any of
     * them throws a NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else PartnerRules.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(email)
        parcel.writeString(code)
        // A 0 or 1 flag comes before the optional PartnerRules so the reader knows whether to call
        // PartnerRules.createFromParcel; a null writes only 0, and the next value read is
        // startDate.
        if (partnerRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            partnerRules.writeToParcel(parcel, flags)
        }
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(locationId)
        parcel.writeString(partnerId)
        parcel.writeString(carmodelCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoucherInfo> {
        override fun createFromParcel(parcel: Parcel): VoucherInfo {
            return VoucherInfo(parcel)
        }

        override fun newArray(size: Int): Array<VoucherInfo?> {
            return arrayOfNulls(size)
        }
    }

}
