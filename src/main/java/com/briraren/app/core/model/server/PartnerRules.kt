/*
 * Holds the three booking permissions the server attaches to a partner, read by Gson from
 * snake_case keys and carried between Android components as a Parcelable. Two derived properties
 * rename the flags for voucher screens. Each flag travels through the parcel as an int, and the
 * parcel constructor reads them back in the same order writeToParcel writes them.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PartnerRules(
    @SerializedName("booking_modification_allowed") val isBookingModificationAllowed: Boolean,
    @SerializedName("credit_card_required") val isCreditCardRequired: Boolean,
    @SerializedName("pro_account_allowed") val isProAccountAllowed: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PartnerRules> {
        override fun createFromParcel(parcel: Parcel): PartnerRules {
            return PartnerRules(parcel)
        }

        override fun newArray(size: Int): Array<PartnerRules?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the three ints by position; because all the flags share a type, changing the write
     * order in writeToParcel would swap flags without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    /** The voucher lets the user choose options (the booking may be modified). */
    val hasOptions: Boolean get() = isBookingModificationAllowed

    /** The voucher may be used with a pro account, so the user picks a profile. */
    val requiresProfileSelection: Boolean get() = isProAccountAllowed

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each flag becomes 1 or 0, and any non-zero value reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isBookingModificationAllowed) { 1 } else { 0 })
        parcel.writeInt(if (isCreditCardRequired) { 1 } else { 0 })
        parcel.writeInt(if (isProAccountAllowed) { 1 } else { 0 })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerRules) return false
        if (isBookingModificationAllowed != other.isBookingModificationAllowed) return false
        if (isCreditCardRequired != other.isCreditCardRequired) return false
        return isProAccountAllowed == other.isProAccountAllowed
    }

    /**
     * Each term is 0 or 1, so the hash falls between 0 and 993; with all three true it is
     * (1*31+1)*31+1 = 993.
     */
    override fun hashCode(): Int {
        var result = if (isBookingModificationAllowed) { 1 } else { 0 }
        result = 31 * result + (if (isCreditCardRequired) { 1 } else { 0 })
        result = 31 * result + (if (isProAccountAllowed) { 1 } else { 0 })
        return result
    }

    override fun toString(): String {
        return "PartnerRules(" +
                "bookingModificationAllowed=$isBookingModificationAllowed, " +
                "creditCardRequired=$isCreditCardRequired, " +
                "proAccountAllowed=$isProAccountAllowed)"
    }
}
