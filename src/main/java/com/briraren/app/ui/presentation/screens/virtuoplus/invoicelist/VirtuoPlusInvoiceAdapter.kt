/*
 * Shows a header row followed by invoice rows in a RecyclerView, diffing submitted lists of
 * VirtuoPlusInvoiceAdapterItem. getItemViewType maps each item to a view type, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder then fills that holder,
 * relying on the header sitting at position 0 to work out which invoice is first and last.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemVirtuoPlusInvoiceBinding
import com.briraren.app.databinding.ItemVirtuoPlusInvoiceHeaderBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class VirtuoPlusInvoiceAdapter(context: Context,
                               val interaction: InvoiceInteraction) :
    ListAdapter<VirtuoPlusInvoiceAdapterItem, RecyclerView.ViewHolder>(SimpleDiffUtilItemCallback<VirtuoPlusInvoiceAdapterItem>()) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Header maps to 1 and Invoice to 2. onCreateViewHolder treats any type other than 1 as an
     * invoice row, so adding a new item kind means changing both methods.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is VirtuoPlusInvoiceAdapterItem.Header -> 1
            is VirtuoPlusInvoiceAdapterItem.Invoice -> 2
        }
    }

    /**
     * Each branch checks the holder type and skips binding without error if it does not match the
     * item, so the view-type mapping must stay in step with the items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is VirtuoPlusInvoiceAdapterItem.Header -> {
                if (holder is HeaderViewHolder) {
                    holder.binding.apply {
                        val invoiceCount = item.totalInvoiceCount
                        // A count of zero or below hides the count view, though its text is still
                        // set; for example, 0 gives a hidden view holding "0".
                        val isNotEmpty = invoiceCount > 0
                        this.invoiceCount.isVisible = isNotEmpty
                        this.invoiceCount.text = invoiceCount.toString()
                    }
                }
            }

            is VirtuoPlusInvoiceAdapterItem.Invoice -> {
                if (holder is InvoiceViewHolder) {
                    // Position 0 is the header, so the first invoice sits at position 1
                    val firstItem = position == 1
                    // With a header and three invoices itemCount is 4, so position 1 is first and
                    // position 3 is last; a single invoice at position 1 is both.
                    val lastItem = position == itemCount - 1
                    // The listener is replaced on every bind, so a recycled row reports the
                    // invoice it currently shows.
                    holder.itemView.setOnClickListener {
                        holder.interaction.onInvoiceClicked(item.invoice)
                    }

                    holder.binding.apply {
                        invoiceAmount.text = holder.interaction.formatPrice(item.invoice.amount, item.invoice.currency)
                        invoiceLabel.text = DateUtil.formatDate(item.invoice.date)
                    }

                    // The first and last flags tell the helper how to style this row's card and
                    // separator.
                    holder.cardHelper.applyCardStyle(holder.binding.root, holder.binding.separator, firstItem, lastItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            HeaderViewHolder(
                ItemVirtuoPlusInvoiceHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        } else {
            InvoiceViewHolder(ItemVirtuoPlusInvoiceBinding.inflate(inflater, parent, false), interaction)
        }
    }

}
