/*
 * Binds the rows of an invoice list in a RecyclerView: either an invoice card or a section header,
 * depending on the subclass. Each holder's bind takes the base item type and casts it to its own
 * subtype, so the adapter must pair every item with the matching holder or the cast throws.
 * Invoice-row clicks go to the interaction interface passed in at construction.
 */
package com.briraren.app.ui.presentation.screens.invoices

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.R
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemInvoiceBinding
import com.briraren.app.databinding.ItemInvoiceTitleSectionBinding

abstract class InvoicesViewHolder<T : InvoicesAdapterItem>(view: ViewBinding) : RecyclerView.ViewHolder(view.root) {

    abstract fun bind(item: InvoicesAdapterItem)

    class InvoiceViewHolder(
        private val itemInvoiceBinding: ItemInvoiceBinding,
        private val interactionInterface: InvoicesInteractionInterface,
    ) : InvoicesViewHolder<InvoicesAdapterItem.Invoice>(itemInvoiceBinding) {

        override fun bind(item: InvoicesAdapterItem) = with(itemInvoiceBinding) {
            item as InvoicesAdapterItem.Invoice

            invoiceLabel.text = item.invoice.label
            invoiceReference.text = item.invoice.ref
            invoiceTotalAmount.text = item.total
            // A null amountDue hides both the remaining label and the amount; the text is still
            // assigned (null) to the hidden view.
            invoiceRemainingLabel.isVisible = item.amountDue != null
            invoiceRemainingAmount.isVisible = item.amountDue != null
            invoiceRemainingAmount.text = item.amountDue

            debtRecoveryBadge.isVisible = item.invoice.hasDebtRecovery
            debtRecoveryWarning.isVisible = item.invoice.hasDebtRecovery

            // Listeners are reassigned on every bind, so a recycled row always acts on the invoice
            // it currently shows.
            seeInvoice.setOnClickListener { interactionInterface.onInvoiceClicked(item.invoice) }

            // With a request date, the button shows a tick, a subtitle holding the formatted date,
            // and is disabled; without one, it shows an arrow, no subtitle, and stays enabled.
            payByInstalments.apply {
                val drawable: Int
                val text: String?
                if (item.instalmentRequestSentDate != null) {
                    drawable = R.drawable.ic_tick_dark_green_round
                    text = itemView.context.getString(
                        R.string.invoice_howShouldIPay_installmentsPayment_subtitle,
                        DateUtil.formatDate(item.instalmentRequestSentDate, itemView.context)
                    )
                } else {
                    drawable = R.drawable.ic_arrow_green_right
                    text = null
                }
                setCtaEndIcon(drawable)
                setSubtitle(text)
                isEnabled = item.instalmentRequestSentDate == null
                // Hidden when there is no instalment claim or when the invoice is under debt
                // recovery, which also hides the debt-recovery-free path.
                isVisible = item.instalmentClaim != null && !item.invoice.hasDebtRecovery
                setOnClickListener { interactionInterface.onInstalmentClaimClicked(item.instalmentClaim!!, item.invoice) }
            }
            // Paid invoices hide the pay button.
            payInvoice.isVisible = !item.invoice.isPaid
            payInvoice.setOnClickListener { interactionInterface.onInvoicePayClicked(item.invoice) }
        }
    }

    class SectionTitleViewHolder(
        private val binding: ItemInvoiceTitleSectionBinding,
    ) : InvoicesViewHolder<InvoicesAdapterItem.SectionTitle>(binding) {

        override fun bind(item: InvoicesAdapterItem) = with(binding) {
            item as InvoicesAdapterItem.SectionTitle

            // The count both picks the plural form and fills the format argument; for example, 3
            // selects the form for 3 and inserts "3".
            root.text = itemView.context.resources.getQuantityString(
                item.headerStringRes, item.numberOfInvoiceInSection, item.numberOfInvoiceInSection
            )
        }
    }
}
