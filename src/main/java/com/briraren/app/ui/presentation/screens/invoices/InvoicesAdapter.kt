/*
 * Shows invoice rows and section titles in a RecyclerView list. The layout id of each item's kind
 * doubles as its view type, which onCreateViewHolder maps back to the matching holder. Invoice
 * rows are matched across list updates by invoice id, while other items fall back to the base
 * callback's rule. Clicks on rows go to the interaction interface given to the constructor.
 */
package com.briraren.app.ui.presentation.screens.invoices

import com.virtuo.customer.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemInvoiceBinding
import com.briraren.app.databinding.ItemInvoiceTitleSectionBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class InvoicesAdapter(
    context: Context,
    private val interactionInterface: InvoicesInteractionInterface,
) : ListAdapter<InvoicesAdapterItem, InvoicesViewHolder<out InvoicesAdapterItem>>(
    object : SimpleDiffUtilItemCallback<InvoicesAdapterItem>() {

        /**
         * Two invoice items are the same row when their invoice ids match, even if the amounts
         * changed, so the row is rebound in place instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: InvoicesAdapterItem, newItem: InvoicesAdapterItem): Boolean {
            return if (oldItem is InvoicesAdapterItem.Invoice && newItem is InvoicesAdapterItem.Invoice) {
                oldItem.invoice.id == newItem.invoice.id
            } else super.areItemsTheSame(oldItem, newItem)
        }
    },
) {

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids serve as view types
        return when (getItem(position)) {
            is InvoicesAdapterItem.Invoice -> R.layout.item_invoice
            is InvoicesAdapterItem.SectionTitle -> R.layout.item_invoice_title_section
        }
    }

    override fun onBindViewHolder(holder: InvoicesViewHolder<out InvoicesAdapterItem>, position: Int) {
        // The unchecked cast holds because the view type of this position chose the holder from
        // the same item.
        getItem(position)?.let {
            (holder as InvoicesViewHolder<InvoicesAdapterItem>).bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoicesViewHolder<out InvoicesAdapterItem> {
        // Any view type other than the invoice layout gets a section title holder.
        return if (viewType == R.layout.item_invoice) {
            InvoicesViewHolder.InvoiceViewHolder(ItemInvoiceBinding.inflate(inflater, parent, false), interactionInterface)
        } else {
            InvoicesViewHolder.SectionTitleViewHolder(ItemInvoiceTitleSectionBinding.inflate(inflater, parent, false))
        }
    }
}
