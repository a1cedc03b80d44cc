/*
 * Shows a searchable list of countries, each row with its flag, its name and an optional
 * "+indicator" phone prefix. Typing in the search field filters the presenter's full country list
 * and hands the result to the adapter, which then redraws every row. Tapping a row or the close
 * button reports back to the presenter. The adapter is created lazily and attached to the recycler
 * view in init, and it shows no rows until setCountries is given a list.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.VirtuoCountry
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.FragmentSelectCountryBinding
import com.briraren.app.databinding.ItemCountryBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class SelectCountryViewProxy(viewBinding: FragmentSelectCountryBinding) :
    BaseViewProxy<SelectCountryDef.IPresenter>(viewBinding),
    SelectCountryDef.IView {

    val countryAdapter by lazy { CountryAdapter() }

    init {
        with(viewBinding) {
            closeImagebutton.setOnClickListener { presenter.onCloseButtonClick() }

            searchEdittext.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val filter = s.toString()
                    // Only the name check uses the normalized text, while the indicator check uses
                    // the raw text. Both checks are case-sensitive, and an empty field matches
                    // every country because any string contains "". For example, typing "44" keeps
                    // any country whose indicator is 44 or 440.
                    val normalizedFilter = VirtuoPhoneNumberUtil.normalizeCountryName(filter)
                    // A country matches on its normalized name or on its phone indicator
                    countryAdapter.setCountries(
                        (presenter as SelectCountryPresenter).countries.filter { country ->
                            country.searchableCountry.contains(normalizedFilter, false) ||
                                country.phoneIndicator.toString().contains(filter, false)
                        }
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            recyclerView.adapter = countryAdapter
        }
    }

    inner class CountryAdapter : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

        /**
         * The setter is renamed on the JVM because the default property setter would have the same
         * signature as setCountries below.
         */
        @set:JvmName("assignCountries")
        var countries: List<VirtuoCountry> = emptyList()
        private val inflater = LayoutInflater.from(context)

        /**
         * Defaults to true, so the phone prefix is shown unless a caller sets this to false.
         */
        var phoneVisible: Boolean = true

        fun setCountries(countries: List<VirtuoCountry>) {
            this.countries = countries
            // Replaces the whole list and redraws every row, with no diffing of old and new items.
            this.notifyDataSetChanged()
        }

        override fun getItemCount() = countries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CountryViewHolder(ItemCountryBinding.inflate(inflater, parent, false))

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            countries[position].apply {
                // phoneVisible is read at bind time, so changing it only affects rows bound after
                // the change.
                holder.setCountry(this, phoneVisible)
            }
        }

        inner class CountryViewHolder(val binding: ItemCountryBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun setCountry(country: VirtuoCountry, phoneVisible: Boolean) {
                with(binding) {
                    countryNameTextview.text = country.countryName
                    countryPhoneTextview.text = "+${country.phoneIndicator}"
                    countryPhoneTextview.visibility = if (phoneVisible) View.VISIBLE else View.GONE
                    CountryUtil.getFlagResource(itemView.context, country.countryCode, country.countryName).apply {
                        countryNameTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(this, 0, 0, 0)
                    }

                    // The listener is replaced on each bind, so a recycled row reports the code of
                    // the country it currently shows.
                    itemView.setOnClickListener {
                        presenter.onCountryClick(country.countryCode)
                    }
                }
            }
        }
    }
}
