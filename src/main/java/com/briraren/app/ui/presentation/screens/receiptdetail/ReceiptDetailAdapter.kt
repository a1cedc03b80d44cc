/*
 * Renders the receipt detail screen as a RecyclerView list of three kinds of rows: charges,
 * payment info and travel reason. Each ReceiptDetailAdapterItem is mapped to a layout-based view
 * type. The matching view holder is created for that type, and the item is handed to the holder's
 * bind. New lists passed to submitList are diffed through SimpleDiffUtilItemCallback.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemReceiptDetailChargesListBinding
import com.briraren.app.databinding.ItemReceiptDetailPaymentInfoBinding
import com.briraren.app.databinding.ItemReceiptDetailTravelReasonBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

/**
 * The interaction is shared by every charges and payment-info holder this adapter creates.
 */
class ReceiptDetailAdapter(
    context: Context,
    private val interactionInterface: ReceiptDetailViewInteraction,
) : ListAdapter<ReceiptDetailAdapterItem, ReceiptDetailViewHolder<*>>(SimpleDiffUtilItemCallback()) {
    private val inflater = LayoutInflater.from(context)

    // The layout resource doubles as the view type
    override fun getItemViewType(position: Int): Int {
        // Exhaustive over the sealed item class, so a new item kind fails to compile here until it
        // gets a layout.
        return when (getItem(position)) {
            is ReceiptDetailAdapterItem.ChargesItem -> R.layout.item_receipt_detail_charges_list
            is ReceiptDetailAdapterItem.PaymentInfoItem -> R.layout.item_receipt_detail_payment_info
            is ReceiptDetailAdapterItem.TravelReasonItem -> R.layout.item_receipt_detail_travel_reason
        }
    }

    override fun onBindViewHolder(holder: ReceiptDetailViewHolder<*>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Only the three layout ids above reach here, and anything else falls back to a charges row.
     * Bindings are inflated with attachToParent false because the RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptDetailViewHolder<*> {
        return when (viewType) {
            R.layout.item_receipt_detail_payment_info ->
                ReceiptDetailViewHolder.PaymentInfoViewHolder(
                    binding = ItemReceiptDetailPaymentInfoBinding.inflate(inflater, parent, false),
                    interaction = interactionInterface,
                )
            R.layout.item_receipt_detail_travel_reason ->
                ReceiptDetailViewHolder.TravelReasonViewHolder(
                    binding = ItemReceiptDetailTravelReasonBinding.inflate(inflater, parent, false),
                )
            else ->
                ReceiptDetailViewHolder.ChargesViewHolder(
                    binding = ItemReceiptDetailChargesListBinding.inflate(inflater, parent, false),
                    interaction = interactionInterface,
                )
        }
    }
}
