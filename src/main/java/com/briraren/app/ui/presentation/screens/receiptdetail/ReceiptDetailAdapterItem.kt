/*
 * Defines the row models the receipt detail adapter can show, one subclass per row kind.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment

/**
 * List of items that can be displayed inside the adapter view
 */

sealed class ReceiptDetailAdapterItem {
    /**
     * Not a row itself: a charge paired with the voucher flag, grouped into ChargesItem.
     */
    data class BookingCharge(
        val charge: Booking.Charge,
        val isVoucherBooking: Boolean,
    )

    data class ChargesItem(
        val charges: List<BookingCharge>,
    ) : ReceiptDetailAdapterItem()

    data class TravelReasonItem(
        val travelReason: String,
    ) : ReceiptDetailAdapterItem()

    /**
     * bookingStatus and paymentDate may be null, and price is carried as a String.
     */
    data class PaymentInfoItem(
        val booking: Booking,
        val meanOfPayment: BookingMeanOfPayment,
        val bookingStatus: Booking.Status?,
        val price: String,
        val paymentDate: String?,
    ) : ReceiptDetailAdapterItem()
}
