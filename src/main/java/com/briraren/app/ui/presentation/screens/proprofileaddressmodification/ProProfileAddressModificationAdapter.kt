/*
 * Drives the address-search list, which has three row kinds: a section title, an add-manually row
 * and one suggestion row per prediction. getItemViewType maps each item to a layout resource id.
 * onCreateViewHolder maps that id back to a holder inflated from the matching view binding, and
 * onBindViewHolder hands the item to that holder. The interaction object goes to the add-manually
 * and suggestion holders.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import android.content.Context
import android.view.ViewGroup
import com.briraren.app.databinding.ItemProAddressModificationAddManuallyBinding
import com.briraren.app.databinding.ItemProAddressModificationSuggestionBinding
import com.briraren.app.databinding.ItemProAddressModificationTitleSectionBinding
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationAdapterItem.AddAddressManually
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationAdapterItem.SearchResultSectionTitle
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationViewHolder.AddAddressManuallyViewHolder
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationViewHolder.AutocompleteViewHolder
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationViewHolder.SectionHeaderViewHolder
import com.briraren.app.ui.util.SimpleListAdapter
import com.virtuo.customer.R

class ProProfileAddressModificationAdapter(context: Context, val interactionInteraction: ProProfileAddressModificationInteraction) : SimpleListAdapter<ProProfileAddressModificationAdapterItem, ProProfileAddressModificationViewHolder<*>>(context) {

    /**
     * Layout ids serve as view types, so the ids here and in onCreateViewHolder must match. Any
     * item other than the two objects, meaning a ProProfileAddressSuggestion, gets the suggestion
     * layout.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is SearchResultSectionTitle -> R.layout.item_pro_address_modification_title_section
        is AddAddressManually -> R.layout.item_pro_address_modification_add_manually
        else -> R.layout.item_pro_address_modification_suggestion
    }

    override fun onBindViewHolder(holder: ProProfileAddressModificationViewHolder<*>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProProfileAddressModificationViewHolder<*> {
        val interaction = this.interactionInteraction
        val inflater = this.inflater

        // Every unmatched view type falls back to the section header holder, including the
        // title-section layout. That holder is built without the interaction object.
        return when (viewType) {
            R.layout.item_pro_address_modification_add_manually ->
                AddAddressManuallyViewHolder(ItemProAddressModificationAddManuallyBinding.inflate(inflater, parent, false), interaction)
            R.layout.item_pro_address_modification_suggestion ->
                AutocompleteViewHolder(ItemProAddressModificationSuggestionBinding.inflate(inflater, parent, false), interaction)
            else ->
                SectionHeaderViewHolder(ItemProAddressModificationTitleSectionBinding.inflate(inflater, parent, false))
        }
    }
}
