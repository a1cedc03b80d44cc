/*
 * Defines one view holder per adapter row type, each wrapping its binding and typed by the item it
 * shows. The no-cars holder sends its retry button to the interaction's refresh. The filters
 * holder listens to its chip group, turns the checked chip into a HomeVehicleFilter, reports it,
 * and keeps the all chip from staying checked beside other chips.
 */
package com.briraren.app.ui.presentation.screens.carresults

import android.view.LayoutInflater
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.briraren.app.databinding.ItemSearchResultBinding
import com.briraren.app.databinding.ItemSearchResultFiltersBinding
import com.briraren.app.databinding.ItemSearchResultNoCarFoundBinding
import com.briraren.app.databinding.ItemSearchResultSectionSubtitleBinding
import com.briraren.app.databinding.ItemSearchResultSectionTitleBinding
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter

/**
 * The type parameter ties each holder to one CarResultAdapterItem subclass, and the binding's root
 * becomes the item view.
 */
sealed class CarResultViewHolder<T : CarResultAdapterItem>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    class SectionTitleViewHolder(
        val binding: ItemSearchResultSectionTitleBinding
    ) : CarResultViewHolder<CarResultAdapterItem.SectionTitle>(binding)

    class SectionSubtitleViewHolder(
        val binding: ItemSearchResultSectionSubtitleBinding
    ) : CarResultViewHolder<CarResultAdapterItem.SectionSubtitle>(binding)

    class NoCarsFoundViewHolder(
        val binding: ItemSearchResultNoCarFoundBinding,
        val interaction: CarResultInteraction
    ) : CarResultViewHolder<CarResultAdapterItem.NoCarsFoundSection>(binding) {
        init {
            // Wired once when the holder is created, so the same listener serves every item the
            // holder is reused for.
            binding.tryAnotherDate.setOnClickListener {
                interaction.refresh()
            }
        }
    }

    class FiltersViewHolder(
        val binding: ItemSearchResultFiltersBinding,
        val interaction: CarResultInteraction
    ) : CarResultViewHolder<CarResultAdapterItem.FiltersSection>(binding),
        ChipGroup.OnCheckedChangeListener {
        val allChip: Chip = binding.all
        val electricChip: Chip = binding.electric

        val inflater: LayoutInflater = LayoutInflater.from(binding.filterChipGroup.context)

        init {
            binding.filterChipGroup.setOnCheckedChangeListener(this)
        }

        override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
            // The all and electric chips map to fixed filters; any other chip is looked up among
            // the group's children by id and must carry a BodyworkFilter tag, otherwise the result
            // is null and nothing is reported.
            val selectedFilter: HomeVehicleFilter? = when {
                checkedId == binding.all.id -> HomeVehicleFilter.All
                checkedId == binding.electric.id -> HomeVehicleFilter.Electric
                else -> group.children.firstOrNull { it.id == checkedId }?.tag as? HomeVehicleFilter.BodyworkFilter
            }

            selectedFilter?.let {
                interaction.onFilterSelected(it)
            }

            // Choosing another chip clears the all chip so it does not stay checked beside the new
            // filter.
            if (binding.all.isChecked && checkedId != binding.all.id) {
                binding.all.isChecked = false
            }

            // Selecting "all" unchecks every other chip
            if (checkedId == binding.all.id) {
                // allChip is the same view as binding.all, so it is skipped while every other
                // child chip is unchecked.
                group.children.toList()
                    .filter { it != allChip }
                    .forEach { view ->
                        (view as? Chip)?.isChecked = false
                    }
            }
        }
    }

    class CarItemViewHolder(
        val binding: ItemSearchResultBinding,
        val interaction: CarResultInteraction
    ) : CarResultViewHolder<CarResultAdapterItem.CarResultItem>(binding)
}
