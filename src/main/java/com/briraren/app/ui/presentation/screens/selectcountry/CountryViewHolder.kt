/*
 * Fills one country row with the name, a phone indicator line that is shown only when the item
 * asks for it, and a flag drawn at the start of the name; tapping the row reports the country code
 * to the interaction interface.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.R
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.databinding.ItemCountryBinding

class CountryViewHolder(
    private val binding: ItemCountryBinding,
    val interactionInterface: SelectCountryInteractionInterface
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(virtuoCountryAdapterItem: SelectCountryAdapterItem) {
        val virtuoCountry = virtuoCountryAdapterItem.virtuoCountry
        val countryCode = virtuoCountry.countryCode
        binding.countryNameTextview.text = virtuoCountry.countryName
        // The indicator is formatted into the string resource even when the line ends up hidden
        // below.
        binding.countryPhoneTextview.text = itemView.context.getString(R.string.country_picker_co_mb_country_number, virtuoCountry.phoneIndicator.toString())
        binding.countryPhoneTextview.visibility = if (virtuoCountryAdapterItem.showPhoneIndicator) View.VISIBLE else View.GONE
        val flag = CountryUtil.getFlagResource(itemView.context, countryCode, virtuoCountry.countryName)
        binding.countryNameTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(flag, 0, 0, 0)

        // Set again on every bind, so a recycled row reports the code of the country it shows now.
        itemView.setOnClickListener { interactionInterface.onCountrySelected(countryCode) }
    }

    companion object {
        const val defaultViewType = 0
    }
}
