/*
 * Shows pending search price details as a RecyclerView list of vehicle blocks, price lines and
 * section titles. Each item's layout resource id serves as its view type, so getItemViewType and
 * onCreateViewHolder must stay in step: an item maps to a layout id there and back to a holder
 * here. Only vehicle holders receive the interaction interface. Updates go through ListAdapter's
 * list diffing with SimpleDiffUtilItemCallback.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemPendingSearchDetailsElementBinding
import com.briraren.app.databinding.ItemPendingSearchDetailsTitleSectionBinding
import com.briraren.app.databinding.ItemPendingSearchDetailsVehicleBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class PendingSearchPriceDetailsAdapter(
    context: Context,
    private val interactionInterface: PendingSearchPriceDetailsViewInteraction
) : ListAdapter<PendingSearchPriceDetailsAdapterItem, PendingSearchPriceDetailsViewHolder<*>>(SimpleDiffUtilItemCallback()) {
    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Exhaustive over the sealed item type, so a new item subclass will not compile until it
        // gets a layout here.
        return when (item) {
            is PendingSearchPriceDetailsAdapterItem.VehicleBlock -> R.layout.item_pending_search_details_vehicle
            is PendingSearchPriceDetailsAdapterItem.DetailElement -> R.layout.item_pending_search_details_element
            is PendingSearchPriceDetailsAdapterItem.SectionTitle -> R.layout.item_pending_search_details_title_section
        }
    }

    override fun onBindViewHolder(holder: PendingSearchPriceDetailsViewHolder<*>, position: Int) {
        // The cast below relies on onCreateViewHolder having built the holder matching this item's
        // type as chosen by getItemViewType.
        val item = getItem(position)
        (holder as PendingSearchPriceDetailsViewHolder<PendingSearchPriceDetailsAdapterItem>).bind(item)
    }

    /**
     * Any id other than the element and vehicle layouts falls to the section title holder, which
     * serves all three SectionTitle kinds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingSearchPriceDetailsViewHolder<*> =
        when (viewType) {
            R.layout.item_pending_search_details_element -> PendingSearchPriceDetailsViewHolder.DetailElementViewHolder(ItemPendingSearchDetailsElementBinding.inflate(inflater, parent, false))
            R.layout.item_pending_search_details_vehicle -> PendingSearchPriceDetailsViewHolder.VehicleViewHolder(
                ItemPendingSearchDetailsVehicleBinding.inflate(inflater, parent, false),
                interactionInterface
            )
            else -> PendingSearchPriceDetailsViewHolder.SectionTitleViewHolder(ItemPendingSearchDetailsTitleSectionBinding.inflate(inflater, parent, false))
        }
}
