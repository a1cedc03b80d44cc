/*
 * Wraps a list of subscription invoices together with a count and an optional status, bound from
 * the JSON keys count, subscriptionbillings and status. In a parcel, count goes first, then the
 * list size and each invoice through SubscriptionInvoice's own parcel code, and status goes last
 * even though it is declared second. count is stored and compared on its own and is not derived
 * from the list size.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SubscriptionInvoicesResponse(
    @SerializedName("count")
    val count: Int,
    val status: String?,
    @SerializedName("subscriptionbillings")
    val subscriptionInvoices: List<SubscriptionInvoice>
) : Parcelable, BaseResponse {
    /**
     * Returns the same list as subscriptionInvoices.
     */
    fun invoices(): List<SubscriptionInvoice> = subscriptionInvoices

    // Named arguments keep the parcel read order: count, invoices, status
    constructor(parcel: Parcel) : this(
        count = parcel.readInt(),
        subscriptionInvoices = mutableListOf<SubscriptionInvoice>().apply {
            // The list size written by writeToParcel, not count, decides how many invoices are
            // read; a size of zero leaves the list empty.
            repeat(parcel.readInt()) { add(SubscriptionInvoice.CREATOR.createFromParcel(parcel)) }
        },
        status = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(subscriptionInvoices.size)
        subscriptionInvoices.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionInvoicesResponse> {
        override fun createFromParcel(parcel: Parcel): SubscriptionInvoicesResponse {
            return SubscriptionInvoicesResponse(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionInvoicesResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString() =
        buildString {
            append("SubscriptionInvoicesResponse(")
            append("count=").append(count).append(", ")
            append("subscriptionInvoices=").append(subscriptionInvoices).append(", ")
            append("status=").append(status)
            append(")")
        }

    override fun hashCode(): Int {
        var result = count
        result = 31 * result + subscriptionInvoices.hashCode()
        // A null status contributes 0 to the hash, so such a response hashes as 31 times the
        // running value from count and the list.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionInvoicesResponse) return false
        if (count != other.count) return false
        if (subscriptionInvoices != other.subscriptionInvoices) return false
        if (status != other.status) return false
        return true
    }
}
