/*
 * Shows a mixed list of saved cards, third-party payment methods, an add-card entry and a Google
 * Pay entry. Each item's viewType picks the holder in onCreateViewHolder. onBindViewHolder fills
 * only card and APM rows, because the other two set their click when they are created. Clicks go
 * through the shared interaction object, which is cast to ListCreditCardsViewProxy.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemAddCardBinding
import com.briraren.app.databinding.ItemApmBinding
import com.briraren.app.databinding.ItemCardBinding
import com.briraren.app.databinding.ItemGooglePayBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback

class ListCreditCardAdapter(
    context: Context,
    private val interactionInterface: ListCreditCardInteractionInterface,
) : ListAdapter<ListCreditCardItem, RecyclerView.ViewHolder>(SimpleDiffUtilItemCallback()) {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Delegates to the item, so these numbers must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Every holder and item pair other than a card holder with a card item falls into this
        // block; add-card and Google Pay rows return without binding.
        if (holder !is CardViewHolder || item !is ListCreditCardItem.Card) {
            if (holder is APMViewHolder && item is ListCreditCardItem.APM) {
                val binding = holder.binding
                binding.apmName.text = item.otherPaymentMethod.name

                (holder.interactionInterface as ListCreditCardsViewProxy).picassoLoader.loadWithOptionalPlaceholder(
                    binding.apmLogo, item.otherPaymentMethod.logoUrl2,
                    placeholderId = -1)

                // The listener is replaced on every bind, because a recycled holder would
                // otherwise keep the previous item's payment method.
                holder.itemView.setOnClickListener {
                    (holder.interactionInterface as ListCreditCardsViewProxy).onApmClicked(item.otherPaymentMethod)
                }
            }
            return
        }

        val binding = holder.binding
        binding.cardTextview.text = item.creditCard.maskedCode

        // Only a left drawable is set; passing zero for the other three sides clears any drawable
        // there.
        binding.cardTextview.setCompoundDrawablesWithIntrinsicBounds(item.creditCard.brandIconRes, 0, 0, 0)

        binding.cardNameTextview.text = item.creditCard.title

        // For example, a Card with isFailing true gets the destructive text color and a matching
        // stroke. False restores the grey text and light stroke, which matters when a view is
        // recycled.
        val isFailing = item.isFailing
        val textColor = if (isFailing) holder.failingTextColor else holder.normalTextColor
        binding.cardTextview.setTextColor(textColor)

        val strokeColor = if (isFailing) holder.failingStrokeColor else holder.normalStrokeColor
        binding.root.setStrokeColor(strokeColor)

        holder.itemView.setOnClickListener { holder.onCardClicked(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types match ListCreditCardItem.viewType; anything unknown is shown as a card
        return when (viewType) {
            4 -> {
                APMViewHolder(ItemApmBinding.inflate(layoutInflater, parent, false),
                    interactionInterface)
            }
            3 -> {
                AddCardViewHolder(ItemAddCardBinding.inflate(layoutInflater, parent, false),
                    interactionInterface)
            }
            2 -> {
                GooglePayViewHolder(ItemGooglePayBinding.inflate(layoutInflater, parent, false),
                    interactionInterface)
            }
            else -> {
                CardViewHolder(ItemCardBinding.inflate(layoutInflater, parent, false),
                    interactionInterface)
            }
        }
    }
}
