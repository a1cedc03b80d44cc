/*
 * Keeps an invoice row's binding, the callbacks used for clicks and price text, and a card styling
 * helper owned by each holder.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.databinding.ItemVirtuoPlusInvoiceBinding
import com.briraren.app.ui.view.CardItemRadiusAndSeparatorHelper

class InvoiceViewHolder(
    val binding: ItemVirtuoPlusInvoiceBinding,
    val interaction: InvoiceInteraction
) : RecyclerView.ViewHolder(binding.root) {

    val cardHelper = CardItemRadiusAndSeparatorHelper()
}
