/*
 * Shows a list of previous searches made of section titles and query rows, diffing updates with
 * SimpleDiffUtilItemCallback. getItemViewType maps each item to a layout resource ID,
 * onCreateViewHolder turns that ID into the matching view holder, and onBindViewHolder fills the
 * holder and wires clicks to the interaction passed in.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search.previoussearches

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.briraren.app.databinding.ItemTalviZaCenterSearchPreviousQueryBinding
import com.briraren.app.databinding.ItemTalviZaCenterSearchSectionTitleBinding
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.PreviousSearchesAdapterItem
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class TalviZaCenterPreviousSearchesAdapter(
    context: Context,
    private val interaction: PreviousSearchesInteraction,
) :
    ListAdapter<PreviousSearchesAdapterItem,
            TalviZaCenterPreviousSearchesViewHolder<out PreviousSearchesAdapterItem>>(
        SimpleDiffUtilItemCallback()
    ) {

    /**
     * Created once from the constructor context and reused for every inflated row.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        // The when covers the two item kinds, and their layout IDs double as the view type
        // numbers.
        return when (getItem(position)) {
            is PreviousSearchesAdapterItem.SectionTitle -> {
                R.layout.item_smart_help_center_search_section_title
            }
            is PreviousSearchesAdapterItem.PreviousSearch -> {
                R.layout.item_smart_help_center_search_previous_query
            }
        }
    }

    override fun onBindViewHolder(
        holder: TalviZaCenterPreviousSearchesViewHolder<out PreviousSearchesAdapterItem>,
        position: Int,
    ) {
        val element = getItem(position)
        // Branches on the holder and casts the item to match, which holds only because
        // getItemViewType and onCreateViewHolder pair each item kind with its own holder.
        when (holder) {
            is TalviZaCenterPreviousSearchesViewHolder.PreviousSearchesSectionTitleViewHolder -> {
                val item =
                    element as PreviousSearchesAdapterItem.SectionTitle
                with(holder.binding.root) {
                    // The total both picks the plural form and fills the placeholder, so a total
                    // of 3 selects the form for 3 and shows 3.
                    text = resources.getQuantityString(
                        R.plurals.help_center_search_previous_searches_header,
                        item.totalPreviousSearches,
                        item.totalPreviousSearches
                    )
                }
            }
            is TalviZaCenterPreviousSearchesViewHolder.PreviousSearchViewHolder -> {
                val item =
                    element as PreviousSearchesAdapterItem.PreviousSearch
                with(holder.binding.root) {
                    text = item.query
                    // The listener is set on every bind, so a recycled row always reports the item
                    // it currently shows.
                    setOnClickListener {
                        holder.interaction.onPreviousSearchClicked(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TalviZaCenterPreviousSearchesViewHolder<out PreviousSearchesAdapterItem> {
        // Only the previous-query layout gets a PreviousSearchViewHolder, and any other view type
        // falls through to a section title holder.
        return when (viewType) {
            R.layout.item_smart_help_center_search_previous_query -> {
                ItemTalviZaCenterSearchPreviousQueryBinding.inflate(
                    layoutInflater, parent, false
                ).let {
                    TalviZaCenterPreviousSearchesViewHolder.PreviousSearchViewHolder(
                        binding = it,
                        interaction = interaction
                    )
                }
            }
            else -> {
                ItemTalviZaCenterSearchSectionTitleBinding.inflate(
                    layoutInflater, parent, false
                ).let {
                    TalviZaCenterPreviousSearchesViewHolder.PreviousSearchesSectionTitleViewHolder(
                        binding = it
                    )
                }
            }
        }
    }
}
