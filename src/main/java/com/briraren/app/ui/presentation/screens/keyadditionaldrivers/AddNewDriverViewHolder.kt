/*
 * Add-driver row that sends any tap on it to the presenter's onAddDriverClicked.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemKeyAddDriverBinding

class AddNewDriverViewHolder(val binding: ItemKeyAddDriverBinding, val presenter: KeyAdditionalDriversDef.IPresenter) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Set once at creation, so a recycled holder keeps the same listener and presenter.
        itemView.setOnClickListener {
            presenter.onAddDriverClicked()
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
