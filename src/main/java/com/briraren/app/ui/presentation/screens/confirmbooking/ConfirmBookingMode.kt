/*
 * Describes which booking the confirm screen works on: either a pending booking with a flag for
 * its origin and an optional promo code, or a booking modification paid by voucher. Each subclass
 * writes its own fields to a parcel and reads them back in the same order through its own CREATOR.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import android.os.Parcel
import android.os.Parcelable

import com.briraren.app.core.model.server.Booking

sealed class ConfirmBookingMode : Parcelable {

    data class PendingBooking(
        var booking: Booking,
        val comeFromReservationsStack: Boolean,
        val promoCode: String?,
    ) : ConfirmBookingMode() {

        /**
         * Field order must mirror writeToParcel: the booking, then the boolean stored as an int,
         * then the nullable promo code.
         */
        constructor(parcel: Parcel) : this(
            booking = Booking.CREATOR.createFromParcel(parcel),
            comeFromReservationsStack = parcel.readInt() != 0,
            promoCode = parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            booking.writeToParcel(parcel, flags)
            // The boolean is stored as 1 or 0; reading treats any nonzero value as true.
            parcel.writeInt(if (comeFromReservationsStack) 1 else 0)
            parcel.writeString(promoCode)
        }

        companion object CREATOR : Parcelable.Creator<PendingBooking> {
            override fun createFromParcel(parcel: Parcel): PendingBooking {
                return PendingBooking(parcel)
            }

            override fun newArray(size: Int): Array<PendingBooking?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class VoucherBooking(
        val bookingModification: Booking,
    ) : ConfirmBookingMode() {

        /**
         * Only the booking is stored, so the parcel holds nothing beyond what Booking writes
         * itself.
         */
        constructor(parcel: Parcel) : this(
            bookingModification = Booking.CREATOR.createFromParcel(parcel)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            bookingModification.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<VoucherBooking> {
            override fun createFromParcel(parcel: Parcel): VoucherBooking {
                return VoucherBooking(parcel)
            }

            override fun newArray(size: Int): Array<VoucherBooking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
