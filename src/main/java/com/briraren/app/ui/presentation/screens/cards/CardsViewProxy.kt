/*
 * Renders the card list in a RecyclerView and forwards user actions to listeners. The presenter
 * calls showCards with a list whose last item is the add-card row. The view stores that list,
 * stops the swipe refresh spinner, and either creates the adapter or refreshes the existing one.
 * The adapter treats the last position as the add-card row and every other position as a saved
 * card. Swipe refresh and toolbar menu clicks both go to listeners built with this proxy.
 */
package com.briraren.app.ui.presentation.screens.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.AddCardClickListener
import app.cards.CardsToolbarListener
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.databinding.FragmentCardsBinding
import com.briraren.app.databinding.ItemAddCardBinding
import com.briraren.app.databinding.ItemCardBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class CardsViewProxy(viewBinding: FragmentCardsBinding) :
        BaseViewProxy<CardsDef.IPresenter>(
                viewBinding
        ),
        CardsDef.IView {

    val binding = viewBinding

    // Cards
    lateinit var cards: List<CreditCard>
    /**
     * Stays null until the first showCards, which creates the adapter and attaches it to the
     * RecyclerView.
     */
    var adapter: CardsAdapter? = null
    fun showCards(list: List<CreditCard>) {
        binding.swipeRefreshLayout.isRefreshing = false

        // Assigned before any adapter exists, because the adapter reads this lateinit list for its
        // count and rows.
        this.cards = list

        // notifyDataSetChanged returns Unit, so the elvis branch runs only while the adapter is
        // still null. Later calls just redraw from the new list.
        adapter?.notifyDataSetChanged()
                ?: CardsAdapter().let {
                    adapter = it
                    binding.recyclerView.adapter = adapter
                }
    }

    init {
        binding.swipeRefreshLayout.setOnRefreshListener(CardsToolbarListener(this))
        binding.matToolbar.setOnMenuItemClickListener(CardsToolbarListener(this))
    }

    inner class CardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(this@CardsViewProxy.context)

        override fun getItemCount() = cards.size

        /**
         * The last position is always the add row. With 3 items, position 2 is CARD_TYPE_ADD and
         * positions 0 and 1 are CARD_TYPE_USE.
         */
        override fun getItemViewType(position: Int) =
                if (position == cards.size - 1) {
                    CARD_TYPE_ADD
                } else {
                    CARD_TYPE_USE
                }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                when (viewType) {
                    CARD_TYPE_USE -> ItemCardBinding.inflate(inflater, parent, false).let {
                        CardViewHolder(it)
                    }
                    else -> ItemAddCardBinding.inflate(inflater, parent, false).let {
                        AddCardViewHolder(it)
                    }
                }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Add-card holders skip this branch and only receive the click listener.
            if (holder is CardViewHolder) {
                val card = cards[position]

                holder.binding.apply {
                    // Business cards show the business icon instead of the brand icon. The zeros
                    // leave the top, right and bottom drawables empty.
                    cardTextview.setCompoundDrawablesWithIntrinsicBounds(
                            if (card.isBusiness) {
                                R.drawable.ic_card_business
                            } else {
                                card.brandIconRes
                            },
                            0,
                            0,
                            0
                    )

                    cardTextview.text = card.maskedCode
                    // A null title starts from an empty string. Business cards append a space and
                    // the pro label, so a business card with a null title begins with a space.
                    cardNameTextview.text =
                            StringBuilder(card.title ?: "")
                                    .also {
                                        if (card.isBusiness) {
                                            it.append(" ").append(context.getString(R.string.card_name_pro))
                                        }
                                    }
                                    .toString()
                    // Tapping a card opens the add credit card screen with that card, passing
                    // false to addFragment.
                    root.setOnClickListener {
                        (presenter as CardsPresenter).addFragment(AddCreditCardFragment.newInstanceWithCard(card), false)
                    }
                }

            } else {
                // The add row's click goes to a listener built with this proxy.
                holder.itemView.setOnClickListener(AddCardClickListener(this@CardsViewProxy))
            }
        }

        inner class CardViewHolder(itemCardBinding: ItemCardBinding) :
                RecyclerView.ViewHolder(itemCardBinding.getRoot()) {

            val binding = itemCardBinding

        }

        inner class AddCardViewHolder(itemAddCardBinding: ItemAddCardBinding) :
                RecyclerView.ViewHolder(itemAddCardBinding.getRoot())
    }

    companion object {
        /**
         * The two values only need to differ, since getItemViewType and onCreateViewHolder compare
         * against them.
         */
        private const val CARD_TYPE_USE = 1
        private const val CARD_TYPE_ADD = 2
    }
}
