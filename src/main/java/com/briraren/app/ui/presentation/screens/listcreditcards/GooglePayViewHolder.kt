/*
 * Row holder for the Google Pay entry; its click is wired once in init and forwarded to the view
 * proxy, which the interaction object must be.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemGooglePayBinding

class GooglePayViewHolder(
    itemGooglePayBinding: ItemGooglePayBinding,
    interactionInterface: ListCreditCardInteractionInterface
) : RecyclerView.ViewHolder(itemGooglePayBinding.root) {

    init {
        itemView.setOnClickListener {
            (interactionInterface as ListCreditCardsViewProxy).onGooglePayClicked()
        }
    }
}
