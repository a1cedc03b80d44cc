/*
 * Adapts a list of SelectCountryAdapterItem entries to country rows. onCreateViewHolder gives each
 * holder a freshly inflated ItemCountryBinding and the interaction interface, and onBindViewHolder
 * reads the item at the position and hands it to the holder.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import android.content.Context
import android.view.ViewGroup
import com.briraren.app.databinding.ItemCountryBinding
import com.briraren.app.ui.util.SimpleListAdapter

class CountryAdapter(
    context: Context,
    private val interactionInterface: SelectCountryInteractionInterface
) : SimpleListAdapter<SelectCountryAdapterItem, CountryViewHolder>(context) {

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Positions that cannot be read or hold another item type are left unbound
        val item = try {
            getItem(position) as? SelectCountryAdapterItem
        } catch (e: Exception) {
            null
        }
        item?.let { holder.bind(it) }
    }

    /**
     * Every view type gets the same row layout, inflated unattached so that RecyclerView can add
     * it to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryViewHolder(
            ItemCountryBinding.inflate(inflater, parent, false),
            interactionInterface
        )
}
