/*
 * Shows a horizontal carousel of offers and services inside one home list row. The view holder
 * owns a nested RecyclerView and its adapter, whose cards pass clicks to the shared interaction. A
 * scroll listener tells the interaction whether the carousel has moved off its first item, but
 * only after the user has scrolled at least once. The holder creates the adapter once, when it is
 * built.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemHomeOfferAndServiceBinding
import com.briraren.app.databinding.ItemHomeOfferAndServiceCarouselBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.app.ui.view.StartSnapHelper
import com.virtuo.customer.R

class OfferAndServiceCarouselViewHolder(
    itemViewBinding: ItemHomeOfferAndServiceCarouselBinding,
    interactionInterface: QuanoRelInteraction
) : HomeViewHolder<HomeAdapterItem.OfferAndServiceCarousel>(itemViewBinding.root) {

    /**
     * Uses the holder's context and interaction, so every card click reaches the same
     * interactionInterface.
     */
    val adapter = OfferAndServiceCarouselRecyclerAdapter(itemView.context, interactionInterface)

    init {
        itemViewBinding.recyclerView.apply {
            StartSnapHelper().attachToRecyclerView(this)
            // The gap between cards comes from the cardListItemSeparator dimension, converted to
            // whole pixels.
            addItemDecoration(HorizontalListItemDecorator(itemView.context.resources.getDimensionPixelSize(R.dimen.cardListItemSeparator)))
            this.adapter = this@OfferAndServiceCarouselViewHolder.adapter
            // Stops this inner list from passing nested scrolls on to its scrolling parent.
            isNestedScrollingEnabled = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Flag owned by this listener: it starts false and, once any scroll-state change
                // sets it, is never reset.
                private var scrolled = false

                // Any state change, such as the start of a drag, arms the listener. For example,
                // once the first fully visible item is 2, onScrolled calls setCollapsed(true);
                // when item 0 is fully visible again it calls setCollapsed(false).
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    scrolled = true
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Skips layout-only callbacks so the first layout never sets the collapsed
                    // state. Past this point interactionInterface must be a QuanoRelViewProxy or
                    // the cast throws. A missing LinearLayoutManager, or no fully visible item
                    // (NO_POSITION), counts as collapsed.
                    if (!scrolled) {
                        return
                    }
                    // Collapsed unless the first item is fully visible
                    (interactionInterface as QuanoRelViewProxy).setCollapsed(
                        (itemViewBinding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                            ?.let { it != 0 } ?: true)
                }
            })
        }
    }

    class OfferAndServiceCarouselRecyclerAdapter(context: Context, private val interaction: QuanoRelInteraction) :
        RecyclerView.Adapter<OfferAndServiceViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Nothing in this adapter adds to the list; getItemCount and onBindViewHolder read it
         * directly.
         */
        val items = arrayListOf<OfferAndService>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: OfferAndServiceViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                title.text = item.getTitle(holder.itemView.context)
                cta.text = item.getCallToAction(holder.itemView.context)
                image.setImageResource(item.imageRes)
                // The listener is replaced on every bind, so a recycled holder calls onClick on
                // its current item, not on an earlier one.
                holder.itemView.setOnClickListener { item.onClick(holder.interaction) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferAndServiceViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return OfferAndServiceViewHolder(
                ItemHomeOfferAndServiceBinding.inflate(inflater, parent, false),
                interaction
            )
        }
    }

    class OfferAndServiceViewHolder(val binding: ItemHomeOfferAndServiceBinding, val interaction: QuanoRelInteraction) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType: Int = 0
        }
    }
}
