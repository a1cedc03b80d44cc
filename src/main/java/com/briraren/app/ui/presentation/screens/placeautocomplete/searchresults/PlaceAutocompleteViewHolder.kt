/*
 * Groups the autocomplete list's view holders under one base class that passes the binding's root
 * view to RecyclerView. The type parameter links each holder to the item kind it displays, but the
 * adapter still casts items itself during binding. Each holder exposes its typed binding so the
 * adapter can reach its views, and the clickable rows also carry the interaction.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemPlaceAutocompleteAddressAddManuallyBinding
import com.briraren.app.databinding.ItemPlaceAutocompleteAddressBinding
import com.briraren.app.databinding.ItemPlaceAutocompleteAddressSectionTitleBinding
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteAdapterItem

abstract class PlaceAutocompleteViewHolder<T : PlaceAutocompleteAdapterItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    class AddManuallyViewHolder(
        val binding: ItemPlaceAutocompleteAddressAddManuallyBinding,
        val interaction: PlaceAutocompleteInteraction
    ) : PlaceAutocompleteViewHolder<PlaceAutocompleteAdapterItem.AddManually>(binding) {
        companion object {
            internal const val TYPE = 0
        }
    }

    class AutocompleteAddressViewHolder(
        val binding: ItemPlaceAutocompleteAddressBinding,
        val interaction: PlaceAutocompleteInteraction
    ) : PlaceAutocompleteViewHolder<PlaceAutocompleteAdapterItem.AutocompleteAddress>(binding) {
        companion object {
            internal const val TYPE = 0
        }
    }

    /**
     * Takes no interaction because section titles get no click handling.
     */
    class SectionTitleViewHolder(val binding: ItemPlaceAutocompleteAddressSectionTitleBinding) :
        PlaceAutocompleteViewHolder<PlaceAutocompleteAdapterItem.SectionTitle>(binding)
}
