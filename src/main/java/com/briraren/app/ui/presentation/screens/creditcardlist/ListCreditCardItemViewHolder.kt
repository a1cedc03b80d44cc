/*
 * Holds one row's ItemCardBinding and listener. The text colors are resolved once from the item
 * view's context when the holder is created, so each bind reuses them.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.R
import com.briraren.app.databinding.ItemCardBinding

class ListCreditCardItemViewHolder(
    val binding: ItemCardBinding,
    val interactionInterface: ListCreditCardInteractionInterface,
) : RecyclerView.ViewHolder(binding.root) {

    val titleColor: Int = ContextCompat.getColor(itemView.context, R.color.whiteColor)
    val subtitleColor: Int = ContextCompat.getColor(itemView.context, R.color.backgrounds_grey)

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
