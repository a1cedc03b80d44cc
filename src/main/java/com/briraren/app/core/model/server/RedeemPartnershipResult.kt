/*
 * Holds the result of redeeming a partner offer: currency, partner name, amount redeemed, a
 * redeemed flag and an optional status, with Gson keys for the snake_case fields. It travels
 * between components as a Parcelable and overrides toString and hashCode by hand over all five
 * properties.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RedeemPartnershipResult(@SerializedName("amount_currency") val amountCurrency: String = "",
                                   @SerializedName("partner_name") val partnerName: String = "",
                                   private val status: String? = null,
                                   @SerializedName("amount_redeemed") val amountRedeemed: Int = 0,
                                   @SerializedName("redeemed") private val redeemed: Boolean = false
) : Parcelable, BaseResponse {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedeemPartnershipResult> {
            // The parcel order (currency, amountRedeemed, partnerName, redeemed, status) differs
            // from the constructor order. The values are therefore read into locals first and then
            // passed in constructor order. Both strings are asserted non-null because their
            // properties are non-null types.
            override fun createFromParcel(parcel: Parcel): RedeemPartnershipResult {
                val amountCurrency = parcel.readString()!!
                val amountRedeemed = parcel.readInt()
                val partnerName = parcel.readString()!!
                val redeemed = parcel.readInt() != 0
                val status = parcel.readString()
                return RedeemPartnershipResult(amountCurrency, partnerName, status, amountRedeemed, redeemed)
            }

            override fun newArray(size: Int) = arrayOfNulls<RedeemPartnershipResult>(size)
        }
    }

    override fun toString() =
        "RedeemPartnershipResult(amountCurrency=$amountCurrency, amountRedeemed=$amountRedeemed, " +
            "partnerName=$partnerName, redeemed=$redeemed, status=$status)"

    override fun hashCode(): Int {
        var result = amountCurrency.hashCode()
        result = 31 * result + amountRedeemed
        result = 31 * result + partnerName.hashCode()
        result = 31 * result + if (redeemed) 1 else 0
        // A null status contributes 0 to the hash.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(amountCurrency)
        writeInt(amountRedeemed)
        writeString(partnerName)
        writeInt(if(redeemed) 1 else 0)
        writeString(status)
    }
}
