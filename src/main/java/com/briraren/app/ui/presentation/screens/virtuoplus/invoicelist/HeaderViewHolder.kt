/*
 * Holds the header binding so the adapter can show the total invoice count.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.databinding.ItemVirtuoPlusInvoiceHeaderBinding

class HeaderViewHolder(val binding: ItemVirtuoPlusInvoiceHeaderBinding) : RecyclerView.ViewHolder(binding.root)
