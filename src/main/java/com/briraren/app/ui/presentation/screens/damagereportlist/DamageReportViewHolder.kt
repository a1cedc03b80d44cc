/*
 * Row holder that keeps the item binding and the tap callback for the adapter to use while
 * binding.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import androidx.recyclerview.widget.RecyclerView

import com.briraren.app.databinding.ItemRentalContractBinding

class DamageReportViewHolder(
    val binding: ItemRentalContractBinding,
    val interaction: DamageReportInteractionInterface
) : RecyclerView.ViewHolder(binding.root)
