/*
 * Row holder carrying its binding, the tap callback, and margins read from resources once, when
 * the holder is created.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental.supportblock

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemSupportEntryPointBinding
import com.virtuo.customer.R

class SupportEntryPointViewHolder(val binding: ItemSupportEntryPointBinding, val interactionInterface: SupportEntryPointInteractionInterface) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Pixel sizes the adapter adds together to get each row's top padding.
     */
    val screenMargin: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.revampScreenMargin)
    val smallMargin: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.revampSmallMargin)

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
