/*
 * Defines the two kinds of row in the invoices list, a section title and an invoice, both made
 * Parcelable through @Parcelize.
 */
package com.briraren.app.ui.presentation.screens.invoices

import android.os.Parcelable
import androidx.annotation.StringRes
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
sealed class InvoicesAdapterItem : Parcelable {

    @Parcelize
    data class SectionTitle(
        @StringRes val headerStringRes: Int,
        val numberOfInvoiceInSection: Int,
    ) : InvoicesAdapterItem()

    /**
     * total is always present, while amountDue and the instalment claim and its request date may
     * be null.
     */
    @Parcelize
    data class Invoice(
        val invoice: Booking.Invoice,
        val total: String,
        val amountDue: String?,
        val instalmentClaim: Init.Claim?,
        val instalmentRequestSentDate: DateTime?,
    ) : InvoicesAdapterItem()
}
