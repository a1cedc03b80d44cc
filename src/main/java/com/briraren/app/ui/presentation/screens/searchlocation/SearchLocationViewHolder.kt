/*
 * Declares the row holders used by SearchLocationAdapter, one per kind of list item, each wrapping
 * its own view binding. Most holders expose a defaultViewType constant, which the adapter uses to
 * choose which holder to create. These numbers must stay distinct from each other and from any
 * number an item's viewType() returns for a different row. Tappable holders keep the
 * SearchLocationInteraction, and the adapter sets their click listeners when it binds them. The
 * generic parameter records which item type each holder shows.
 */
package com.briraren.app.ui.presentation.screens.searchlocation

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemSearchLocationDeliveryAddressBinding
import com.briraren.app.databinding.ItemSearchLocationHeaderSectionBinding
import com.briraren.app.databinding.ItemSearchLocationLatestBookingBinding
import com.briraren.app.databinding.ItemSearchLocationLatestSearchBinding
import com.briraren.app.databinding.ItemSearchLocationMyPositionBinding
import com.briraren.app.databinding.ItemSearchLocationSearchResultBinding

abstract class SearchLocationViewHolder<T : SearchLocationAdapterItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    class LatestSearchViewHolder(
        val binding: ItemSearchLocationLatestSearchBinding,
        val interactionInterface: SearchLocationInteraction
    ) : SearchLocationViewHolder<SearchLocationAdapterItem.LatestSearchLocation>(binding) {
        companion object {
            const val defaultViewType = 5
        }
    }

  class LatestBookingViewHolder(
    val sectionSubtitleBinding: ItemSearchLocationLatestBookingBinding,
    val interactionInterface: SearchLocationInteraction
  ) : SearchLocationViewHolder<SearchLocationAdapterItem.LatestBookingLocation>(sectionSubtitleBinding) {
    companion object {
      const val defaultViewType = 3
    }
  }
    /**
     * This holder has no defaultViewType, because the adapter takes its number from
     * SearchLocationAdapterItem.MyPosition.viewType(). Its item is a single object with no data,
     * so the click listener is attached once here and the adapter binds nothing.
     */
    class MyPositionViewHolder(
        sectionSubtitleBinding: ItemSearchLocationMyPositionBinding,
        val interactionInterface: SearchLocationInteraction
    ) : SearchLocationViewHolder<SearchLocationAdapterItem.MyPosition>(sectionSubtitleBinding) {
        init {
            itemView.setOnClickListener {
                interactionInterface.onItemClicked(SearchLocationAdapterItem.MyPosition)
            }
        }
  }
    class DeliveryAddressViewHolder(
        val binding: ItemSearchLocationDeliveryAddressBinding,
        val interactionInterface: SearchLocationInteraction
    ) : SearchLocationViewHolder<SearchLocationAdapterItem.Delivered>(binding) {
        companion object {
            const val defaultViewType = 6
        }
    }
  class SearchResultViewHolder(
    val binding: ItemSearchLocationSearchResultBinding,
    val interactionInterface: SearchLocationInteraction
  ): SearchLocationViewHolder<SearchLocationAdapterItem.SearchResult>(binding) {
    companion object {
      const val defaultViewType = 4
    }
  }
  /**
   * This holder uses the same binding class as LatestSearchViewHolder, but its separate view type
   * keeps the two row kinds apart.
   */
  class StationResultViewHolder(
    val binding: ItemSearchLocationLatestSearchBinding,
    val interactionInterface: SearchLocationInteraction
  ): SearchLocationViewHolder<SearchLocationAdapterItem.StationResult>(binding) {
    companion object {
      const val defaultViewType = 7
    }
  }

    class SectionHeaderViewHolder(
        val sectionSubtitleBinding: ItemSearchLocationHeaderSectionBinding
    ) : SearchLocationViewHolder<SearchLocationAdapterItem.SectionHeader>(sectionSubtitleBinding) {
        companion object {
            /**
             * The value 1 is also the adapter's fallback type for positions whose item cannot be
             * read.
             */
            const val defaultViewType = 1
        }
    }
}
