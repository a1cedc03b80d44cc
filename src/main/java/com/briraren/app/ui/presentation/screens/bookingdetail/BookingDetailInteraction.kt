/*
 * Declares the booking detail actions the presenter side carries out, on top of the stage
 * interactions: reading the status, changing or refreshing the booking, retrying the deposit,
 * opening documents and paying invoices.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.bookingdetail.stages.BookingDetailStageInteraction

interface BookingDetailInteraction : BookingDetailStageInteraction {

    /**
     * Nullable, so callers must handle a booking with no status available.
     */
    fun getStatus(): Booking.Status?

    fun modifyBooking()

    fun cancelBooking()

    fun refreshBooking()

    fun retryPaymentDeposit()

    fun showLegalDocument(legalDocumentUrl: Init.LegalDocumentItem?)

    fun onStatusHistoryClick()

    fun onAskTalviZaCenterClick()

    fun onContractsClick()

    /**
     * Overloaded: this one opens a single legal document, and the next opens a list of damage
     * report documents.
     */
    fun onOpenDocument(document: Init.LegalDocumentItem)

    fun onOpenDocument(documents: List<Booking.DamageReportDocument>)

    fun onPayInvoiceClick()

    fun onSeeInvoicesClick()

    fun onPayByInstalmentsClick(claim: Init.Claim)
}
