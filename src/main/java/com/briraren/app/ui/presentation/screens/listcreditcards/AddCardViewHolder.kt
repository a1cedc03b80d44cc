/*
 * Row holder for the add-card entry; its click is wired once at creation because the adapter binds
 * nothing for this row.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemAddCardBinding

class AddCardViewHolder(
    itemAddCardBinding: ItemAddCardBinding,
    interactionInterface: ListCreditCardInteractionInterface
) : RecyclerView.ViewHolder(itemAddCardBinding.root) {

    init {
        itemView.setOnClickListener {
            (interactionInterface as ListCreditCardsViewProxy).onAddCardClicked()
        }
    }
}
