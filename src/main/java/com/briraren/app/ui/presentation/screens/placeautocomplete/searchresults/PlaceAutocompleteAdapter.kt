/*
 * Shows the place autocomplete list, which mixes an add-manually row, section titles and address
 * predictions in one RecyclerView. getItemViewType uses each item's kind to pick a layout resource
 * id. onCreateViewHolder maps that id back to the matching view holder, and onBindViewHolder casts
 * the item to its kind and sends taps to the shared interaction. Diffing goes through
 * SimpleDiffUtilItemCallback, so callers change the list with submitList rather than by editing
 * it.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete.searchresults

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemPlaceAutocompleteAddressAddManuallyBinding
import com.briraren.app.databinding.ItemPlaceAutocompleteAddressBinding
import com.briraren.app.databinding.ItemPlaceAutocompleteAddressSectionTitleBinding
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteAdapterItem
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyPrediction
import com.virtuo.customer.R

class PlaceAutocompleteAdapter(
    context: Context,
    private val interaction: PlaceAutocompleteInteraction
) : ListAdapter<PlaceAutocompleteAdapterItem, PlaceAutocompleteViewHolder<*>>(SimpleDiffUtilItemCallback()) {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Layout ids are used as view types because they are distinct and onCreateViewHolder can
     * switch on them. The when has no else branch, so a new item kind fails to compile until it
     * gets a layout here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            // AddManually is matched by equality, not by type, because it is a single instance.
            PlaceAutocompleteAdapterItem.AddManually -> R.layout.item_place_autocomplete_address_add_manually
            is PlaceAutocompleteAdapterItem.SectionTitle -> R.layout.item_place_autocomplete_address_section_title
            is PlaceAutocompleteAdapterItem.AutocompleteAddress -> R.layout.item_place_autocomplete_address
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceAutocompleteViewHolder<*> {
        return when (viewType) {
            R.layout.item_place_autocomplete_address_add_manually -> {
                PlaceAutocompleteViewHolder.AddManuallyViewHolder(
                    ItemPlaceAutocompleteAddressAddManuallyBinding.inflate(layoutInflater, parent, false), interaction
                )
            }

            R.layout.item_place_autocomplete_address -> {
                PlaceAutocompleteViewHolder.AutocompleteAddressViewHolder(
                    ItemPlaceAutocompleteAddressBinding.inflate(layoutInflater, parent, false), interaction
                )
            }

            else -> {
                PlaceAutocompleteViewHolder.SectionTitleViewHolder(
                    ItemPlaceAutocompleteAddressSectionTitleBinding.inflate(layoutInflater, parent, false)
                )
            }
        }
    }

    /**
     * The casts below rely on the holder having been created for this position's view type; if
     * item and holder ever disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: PlaceAutocompleteViewHolder<*>, position: Int) {
        val items = getItem(position)

        when (holder) {
            is PlaceAutocompleteViewHolder.AddManuallyViewHolder -> {
                with(holder) {
                    items as PlaceAutocompleteAdapterItem.AddManually
                    // Holders are recycled, so the click listener is set again on every bind.
                    binding.root.setOnClickListener { interaction.onAddManuallyClick() }
                }
            }

            is PlaceAutocompleteViewHolder.AutocompleteAddressViewHolder -> {
                with(holder) {
                    val address = items as PlaceAutocompleteAdapterItem.AutocompleteAddress
                    // The emphasized text is rebuilt on each bind from the prediction and the
                    // search request that produced it, then applied to the row's root view.
                    val text = VirtuoEmphasizeText.create(itemView.context)
                    text.applyPrediction(address.searchResult, address.searchRequest)
                    text.setEmphasisColor(R.color.phoenix_content_title)
                    text.applyTo(binding.root)
                    // The lambda captures the item bound now, so a recycled row reports its
                    // current address, not an older one.
                    itemView.setOnClickListener { interaction.onAutocompleteAddressClick(address) }
                }
            }

            is PlaceAutocompleteViewHolder.SectionTitleViewHolder -> {
                with(holder) {
                    items as PlaceAutocompleteAdapterItem.SectionTitle
                    // The title is a fixed string resource and does not depend on the item's
                    // contents.
                    binding.root.text = itemView.context.getString(R.string.address_autocompletion_section_title)
                }
            }
        }
    }

}
