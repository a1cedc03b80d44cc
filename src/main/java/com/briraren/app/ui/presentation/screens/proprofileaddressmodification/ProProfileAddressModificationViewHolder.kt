/*
 * Row holders for the address search list, one per adapter item kind: a manual-entry row, a
 * results section title and an autocomplete suggestion. Each holder gets the base item type in
 * bind and casts it to its own kind, so the adapter must pair each item with the matching holder
 * or bind throws ClassCastException. Taps go back to the owner through the interaction callbacks.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemProAddressModificationAddManuallyBinding
import com.briraren.app.databinding.ItemProAddressModificationSuggestionBinding
import com.briraren.app.databinding.ItemProAddressModificationTitleSectionBinding
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationAdapterItem.AddAddressManually
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationAdapterItem.ProProfileAddressSuggestion
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationAdapterItem.SearchResultSectionTitle
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyPrediction
import com.virtuo.customer.R

abstract class ProProfileAddressModificationViewHolder<T: ProProfileAddressModificationAdapterItem>(viewBinding: ViewBinding): RecyclerView.ViewHolder(viewBinding.root) {
    abstract fun bind(element: ProProfileAddressModificationAdapterItem)

    class AddAddressManuallyViewHolder(
        viewBinding: ItemProAddressModificationAddManuallyBinding,
        interaction: ProProfileAddressModificationInteraction
    ): ProProfileAddressModificationViewHolder<AddAddressManually>(viewBinding) {
        companion object {
            const val VIEW_TYPE = 0
        }

        // The listener is set once here because this row carries no data, and its bind does
        // nothing.
        init {
            itemView.setOnClickListener { interaction.onAddManuallyClicked() }
        }

        override fun bind(element: ProProfileAddressModificationAdapterItem) {}
    }

    class SectionHeaderViewHolder(
        val binding: ItemProAddressModificationTitleSectionBinding
    ): ProProfileAddressModificationViewHolder<SearchResultSectionTitle>(binding) {
        override fun bind(element: ProProfileAddressModificationAdapterItem) {
            element as SearchResultSectionTitle
            // The header text is a fixed string resource, because the item holds no data of its
            // own.
            binding.root.text = itemView.context.getString(R.string.pro_profile_address_modification_results_header)
        }
    }

    class AutocompleteViewHolder(
        val binding: ItemProAddressModificationSuggestionBinding,
        val interaction: ProProfileAddressModificationInteraction
    ): ProProfileAddressModificationViewHolder<ProProfileAddressSuggestion>(binding) {
        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(element: ProProfileAddressModificationAdapterItem) {
            element as ProProfileAddressSuggestion
            // A new helper on each bind builds the row text from the prediction and the typed
            // query, with emphasis in the given color, then writes it into the row's root view.
            val emphasizeTextHelper = VirtuoEmphasizeText.create(itemView.context)
            emphasizeTextHelper.applyPrediction(element.searchResult, element.searchRequest)
            emphasizeTextHelper.setEmphasisColor(R.color.phoenix_content_title)
            emphasizeTextHelper.applyTo(binding.root)

            // The listener is replaced on every bind, so a recycled row reports the suggestion it
            // shows now and not an earlier one.
            itemView.setOnClickListener {
                interaction.onSuggestionSelected(element)
            }
        }
    }
}
