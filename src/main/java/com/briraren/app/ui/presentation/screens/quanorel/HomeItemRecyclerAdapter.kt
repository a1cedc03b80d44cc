/*
 * Renders the home screen as a list of mixed rows. Each HomeAdapterItem reports a viewType, and
 * onCreateViewHolder maps 1 to an offer-and-service carousel, 2 to a cars carousel, and anything
 * else to a blank View. Callers fill the public items list directly; nothing here notifies on
 * changes. onBindViewHolder pushes each row's data into the nested adapter of its holder, diffing
 * the offers and rebuilding the filter chips for cars.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemCarBodyworkChipBinding
import com.briraren.app.databinding.ItemHomeCarsCarouselBinding
import com.briraren.app.databinding.ItemHomeOfferAndServiceCarouselBinding
import com.briraren.app.ui.util.SimpleDiffUtilCallback

class HomeItemRecyclerAdapter(
    context: Context,
    private val interaction: QuanoRelInteraction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Public and mutable: whoever changes it must also call the RecyclerView notify methods,
     * because this adapter does not observe the list.
     */
    val items = arrayListOf<HomeAdapterItem>()

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unmapped viewType gets an empty plain View, so that row shows nothing instead of
        // failing.
        return when (viewType) {
            1 -> OfferAndServiceCarouselViewHolder(
                ItemHomeOfferAndServiceCarouselBinding.inflate(inflater, parent, false),
                interaction
            )
            2 -> CarsCarouselViewHolder(
                ItemHomeCarsCarouselBinding.inflate(inflater, parent, false),
                interaction
            )
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch binds only when the holder class matches the item kind; a mismatch, or any
        // other item type, leaves the holder unchanged.
        when (val item = items[position]) {
            is HomeAdapterItem.OfferAndServiceCarousel -> if (holder is OfferAndServiceCarouselViewHolder) {
                val adapter = holder.adapter
                val newItems = item.offerAndServiceList
                // The diff is computed before clear() because it reads the old list; after the
                // swap, only changed offer cells are updated.
                val diffResult = DiffUtil.calculateDiff(SimpleDiffUtilCallback(adapter.items, newItems))
                adapter.items.clear()
                adapter.items.addAll(newItems)
                // Dispatch runs after the list swap so the nested adapter's item count already
                // matches the new offers.
                diffResult.dispatchUpdatesTo(adapter)
            }
            is HomeAdapterItem.CarsCarousel -> if (holder is CarsCarouselViewHolder) {
                holder.binding.electric.visibility =
                    if (item.vehicleFilters.contains(HomeVehicleFilter.Electric)) View.VISIBLE else View.GONE
                // Clearing first lets a recycled holder drop chips from an earlier row, and lets
                // the reused All and Electric chip views be added again without still having a
                // parent. Bodywork chips are inflated fresh on every bind.
                holder.binding.filterChipGroup.removeAllViews()
                item.vehicleFilters.forEach { filter ->
                    val chip = when (filter) {
                        HomeVehicleFilter.All -> holder.allChip
                        HomeVehicleFilter.Electric -> holder.electricChip
                        is HomeVehicleFilter.BodyworkFilter -> {
                            ItemCarBodyworkChipBinding.inflate(
                                holder.inflater, holder.binding.filterChipGroup, false
                            ).root.apply {
                                // A bodywork chip is labelled with the raw name of its
                                // characteristic.
                                text = filter.bodyworkCharacteristics.rawName
                            }
                        }
                    }
                    chip.tag = filter
                    // Example for the row rule below, assuming each chip is visible: filters [All,
                    // Electric] give two chips and hide the row, while [All, Electric, one
                    // bodywork] give three and show it.
                    holder.binding.filterChipGroup.addView(chip)
                }
                // the filter row is only shown when more than two chips are visible
                holder.binding.filterScrollView.visibility =
                    if (holder.binding.filterChipGroup.children.count { it.visibility == View.VISIBLE } > 2) View.VISIBLE else View.GONE

                // cars item
                holder.items.apply {
                    // items is refilled with this row's cars before filterItems() is called on the
                    // holder. The nested adapter then gets that result.
                    clear()
                    addAll(item.carList)
                }
                holder.adapter.updateWithItems(holder.filterItems())
            }
            else -> Unit
        }
    }
}
