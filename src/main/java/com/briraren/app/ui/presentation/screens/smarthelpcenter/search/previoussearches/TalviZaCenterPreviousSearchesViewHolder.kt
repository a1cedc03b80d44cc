/*
 * Defines the view holders the previous-searches adapter uses, with a shared base that hands each
 * binding's root view to RecyclerView. The type parameter ties each subclass to the item kind it
 * displays, and only the query holder carries the interaction for click callbacks.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search.previoussearches

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.briraren.app.databinding.ItemTalviZaCenterSearchPreviousQueryBinding
import com.briraren.app.databinding.ItemTalviZaCenterSearchSectionTitleBinding
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.PreviousSearchesAdapterItem

abstract class TalviZaCenterPreviousSearchesViewHolder<T : PreviousSearchesAdapterItem>(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * View holder for previous search items
     */
    class PreviousSearchViewHolder(
        val binding: ItemTalviZaCenterSearchPreviousQueryBinding,
        val interaction: PreviousSearchesInteraction
    ) : TalviZaCenterPreviousSearchesViewHolder<PreviousSearchesAdapterItem.PreviousSearch>(
        binding = binding
    )

    /**
     * Holds just the title binding, since section titles take no clicks.
     */
    class PreviousSearchesSectionTitleViewHolder(
        val binding: ItemTalviZaCenterSearchSectionTitleBinding
    ) : TalviZaCenterPreviousSearchesViewHolder<PreviousSearchesAdapterItem.SectionTitle>(
        binding = binding
    )
}
