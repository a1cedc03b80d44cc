/*
 * Groups one user's bookings by state and makes the group Parcelable. It holds three single
 * optional bookings (pending, active and sollaLor) and three lists (future, past and guest). Under
 * Gson, sollaLor is filled from the JSON key "pending_carbon_offset". The Parcel constructor and
 * writeToParcel must handle the fields in the same order: pending, active, future, past, guest,
 * then sollaLor.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookingList(
    val pending: Booking?,
    val active: Booking?,
    val future: List<Booking>,
    val past: List<Booking>,
    val guest: List<Booking>,
    @SerializedName("pending_carbon_offset") val sollaLor: Booking?
) : Parcelable {


    /**
     * Creates a list without any booking.
     */
    constructor() : this(null, null, emptyList(), emptyList(), emptyList(), null)

    /**
     * Searches pending, active, future, past, guest, then sollaLor. If an id appears in
     * several places, the first in this order wins. Returns null when nothing matches.
     */
    fun findBookingById(id: String): Booking? {
        // The null check comes first, so id is only compared against bookings that exist.
        if (pending != null && id == pending.id) {
            return pending
        }
        if (active != null && id == active.id) {
            return active
        }
        future.firstOrNull { id == it.id }?.let { return it }
        past.firstOrNull { id == it.id }?.let { return it }
        guest.firstOrNull { id == it.id }?.let { return it }
        if (sollaLor != null && id == sollaLor.id) {
            return sollaLor
        }

        return null
    }

    /**
     * Each optional booking is read as an int flag followed, only when the flag is nonzero, by the
     * booking itself. Each list is read as a count followed by that many bookings.
     */
    constructor(parcel: Parcel) : this(
        pending = parcel.readInt().let {
            // writeToParcel writes 0 for an absent booking and 1 for a present one, but any
            // nonzero flag here reads a Booking.
            if (it == 0) {
                null
            } else {
                Booking.CREATOR.createFromParcel(parcel)
            }
        },
        active = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                Booking.CREATOR.createFromParcel(parcel)
            }
        },
        future = mutableListOf<Booking>().apply {
            // With a count of 0 the loop does not run, so an empty list written as 0 comes back as
            // a new empty list.
            repeat(parcel.readInt()) {
                add(Booking.CREATOR.createFromParcel(parcel))
            }
        },
        past = mutableListOf<Booking>().apply {
            repeat(parcel.readInt()) {
                add(Booking.CREATOR.createFromParcel(parcel))
            }
        },
        guest = mutableListOf<Booking>().apply {
            repeat(parcel.readInt()) {
                add(Booking.CREATOR.createFromParcel(parcel))
            }
        },
        sollaLor = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                Booking.CREATOR.createFromParcel(parcel)
            }
        }
    )

    /**
     * Any change to the order or format here must also be made in the Parcel constructor, or every
     * later field is read from the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (pending == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pending.writeToParcel(out, flags)
        }
        if (active == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            active.writeToParcel(out, flags)
        }
        future.isNotEmpty().let {
            // The size is written even for an empty list. For example, two future bookings are
            // written as 2 followed by both bookings, and no future bookings are written as just
            // 0.
            out.writeInt(future.size)
            future.forEach { value ->
                value.writeToParcel(out, flags)
            }
        }
        past.isNotEmpty().let {
            out.writeInt(past.size)
            past.forEach { value ->
                value.writeToParcel(out, flags)
            }
        }
        guest.isNotEmpty().let {
            out.writeInt(guest.size)
            guest.forEach { value ->
                value.writeToParcel(out, flags)
            }
        }
        if (sollaLor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sollaLor.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingList> = object : Parcelable.Creator<BookingList> {
            override fun createFromParcel(parcel: Parcel) = BookingList(parcel)
            // Returns an array of nulls of the requested size, for the platform to fill.
            override fun newArray(size: Int) = arrayOfNulls<BookingList?>(size)
        }
    }
}
