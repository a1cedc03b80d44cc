/*
 * Holds one charge row's binding and its price-formatting callback.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail.charges

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemReceiptDetailChargeBinding
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailInteraction

class ChargeViewHolder(
    val binding: ItemReceiptDetailChargeBinding,
    interaction: ReceiptDetailInteraction
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This assignment compiles only because ReceiptDetailInteraction is a
     * ReceiptDetailChargesInteraction; it narrows the callback to formatPrice.
     */
    val interaction: ReceiptDetailChargesInteraction = interaction
}
