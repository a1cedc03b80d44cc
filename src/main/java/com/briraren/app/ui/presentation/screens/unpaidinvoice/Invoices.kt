/*
 * Models the outcome of loading unpaid invoices: a booking with its invoice situation, an error
 * whose cause may be null, or nothing.
 */
package com.briraren.app.ui.presentation.screens.unpaidinvoice

import com.briraren.app.core.model.server.Booking

sealed class Invoices {
    data class Result(val booking: Booking, val invoiceType: InvoiceType) : Invoices()
    data class Error(val throwable: Throwable?) : Invoices()
    object Empty : Invoices()

    enum class InvoiceType {
        MANY_BOOKINGS,
        ONE_BOOKING_MANY_INVOICES,
        ONE_BOOKING_ONE_INVOICE,
    }
}
