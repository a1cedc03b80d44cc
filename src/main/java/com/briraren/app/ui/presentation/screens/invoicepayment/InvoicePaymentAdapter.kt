/*
 * Shows the invoice payment screen as one list of section titles, invoice blocks and payment
 * options, using each item's layout id as its view type. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching binding and builds the holder, and onBindViewHolder
 * hands the item over. Invoice and payment holders share the one interaction interface.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import android.content.Context
import android.view.ViewGroup

import com.briraren.app.R
import com.briraren.app.databinding.ItemInvoicePaymentInvoiceBlockBinding
import com.briraren.app.databinding.ItemInvoicePaymentPaymentInfoBinding
import com.briraren.app.databinding.ItemInvoicePaymentTitleSectionBinding
import com.briraren.app.ui.util.SimpleListAdapter

class InvoicePaymentAdapter(
    context: Context,
    private val interactionInterface: InvoicePaymentInteractionInterface,
) : SimpleListAdapter<InvoicePaymentAdapterItem, InvoicePaymentViewHolder<*>>(context) {

    /**
     * The when needs no else because the sealed class is exhaustive; all three PaymentBlock kinds
     * (Card, None, GPay) share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is InvoicePaymentAdapterItem.InvoiceBlock -> R.layout.item_invoice_payment_invoice_block
            is InvoicePaymentAdapterItem.PaymentBlock -> R.layout.item_invoice_payment_payment_info
            is InvoicePaymentAdapterItem.SectionTitle -> R.layout.item_invoice_payment_title_section
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoicePaymentViewHolder<*> {
        return when (viewType) {
            // Layout ids not matched here fall through to the title holder, so this when must stay
            // in step with getItemViewType.
            R.layout.item_invoice_payment_invoice_block -> {
                InvoicePaymentViewHolder.InvoiceViewHolder(
                    ItemInvoicePaymentInvoiceBlockBinding.inflate(inflater, parent, false),
                    interactionInterface,
                )
            }
            R.layout.item_invoice_payment_payment_info -> {
                InvoicePaymentViewHolder.PaymentViewHolder(
                    ItemInvoicePaymentPaymentInfoBinding.inflate(inflater, parent, false),
                    interactionInterface,
                )
            }
            else -> {
                // Any other view type is treated as a 'SectionTitle'
                InvoicePaymentViewHolder.SectionTitleViewHolder(
                    ItemInvoicePaymentTitleSectionBinding.inflate(inflater, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: InvoicePaymentViewHolder<*>, position: Int) {
        val item: InvoicePaymentAdapterItem = getItem(position)
        // The unchecked cast holds only because the two methods above pair each item kind with its
        // own holder.
        @Suppress("UNCHECKED_CAST")
        (holder as InvoicePaymentViewHolder<InvoicePaymentAdapterItem>).bind(item)
    }
}
