/*
 * Holds a price as total, day and diff integers plus an optional regular amount, and exposes total
 * and day under several alias names. It passes between components as a Parcelable.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Price(
    val total : Int = 0, val day: Int = 0, val diff: Int = 0,
    @SerializedName("regular_amount") private val regular_amount: Int? = null,
): Parcelable {
    /** The usual price before any offer, and the price charged. */
    val regularAmount: Int get() = regular_amount ?: total
    /**
     * saleAmount is always total, while regularAmount falls back to total when regular_amount is
     * null. With total 5000 and no regular amount both give 5000. With regular_amount 6000,
     * regularAmount gives 6000.
     */
    val saleAmount: Int get() = total
    // The total and per-day amounts (cents) under the names the screens use.
    val amount: Int get() = total
    val value: Int get() = total
    val totalAmount: Int get() = total
    val totalPrice: Int get() = total
    val priceTotal: Int get() = total
    val unitPrice: Int get() = total
    val amountPerDay: Int get() = day
    val pricePerDay: Int get() = day
    val dailyPrice: Int get() = day

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel) = Price(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readValue(Int::class.java.classLoader) as Int?)

            override fun newArray(size: Int) = arrayOfNulls<Price>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(total)
        writeInt(day)
        writeInt(diff)
        // writeValue keeps a null regular_amount distinct from zero, and createFromParcel reads it
        // back with readValue in this same fourth position.
        writeValue(regular_amount)
    }
}
