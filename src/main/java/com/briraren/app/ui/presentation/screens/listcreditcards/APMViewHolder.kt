/*
 * Holds an inflated APM row and the shared interaction object; the adapter binds its name, logo
 * and click.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemApmBinding

class APMViewHolder(
    val binding: ItemApmBinding,
    val interactionInterface: ListCreditCardInteractionInterface
) : RecyclerView.ViewHolder(binding.root)
