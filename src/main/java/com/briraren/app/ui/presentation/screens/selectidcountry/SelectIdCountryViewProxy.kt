/*
 * View proxy for the identity-country picker. Each country code is shown as a flag plus a
 * localized name, with the phone prefix hidden. Its countries list and countryAdapter are lateinit
 * and are set by the presenter, and the adapter reads countries on every count and bind. Search
 * input is debounced on a Handler, while filtering and row clicks are handed to CountryFilterTask
 * and CountrySelectClickListener, both given this proxy.
 */
package com.briraren.app.ui.presentation.screens.selectidcountry

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.countryselect.CountryFilterTask
import app.ui.countryselect.CountrySelectClickListener
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.databinding.FragmentSelectCountryBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import java.util.Locale

class SelectIdCountryViewProxy(val binding: FragmentSelectCountryBinding) :
    BaseViewProxy<SelectIdCountryPresenter>(viewBinding = binding) {

    init {
        with(binding) {
            searchEdittext.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val newText = searchEdittext.text.toString()
                    // Debounce the filtering while the user is typing
                    searchHandler.removeCallbacksAndMessages(null)
                    searchHandler.postDelayed(
                        CountryFilterTask(this@SelectIdCountryViewProxy, newText),
                        200L
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            closeImagebutton.setOnClickListener {
                presenter.onCloseButtonClick()
            }
        }
    }

    /**
     * Created with the constructing thread's looper, so filter tasks run on that thread.
     */
    private val searchHandler = Handler()
    lateinit var countryAdapter: CountryAdapter
    lateinit var countries: List<String>

    inner class CountryAdapter : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

        private val inflater = LayoutInflater.from(this@SelectIdCountryViewProxy.context)

        override fun getItemCount() = countries.count()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
            CountryViewHolder(inflater.inflate(R.layout.item_country, parent, false))

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val countryCode = countries[position]

            val countryDrawable = CountryUtil.getFlagResource(context, countryCode, null)

            holder.countryNameTextView
                .setCompoundDrawablesRelativeWithIntrinsicBounds(countryDrawable, 0, 0, 0)

            // The label is the code's display name in the default locale, so "DE" shows as
            // "Germany" in English.
            holder.countryNameTextView.text = Locale("", countryCode).displayCountry
            // The listener is rebuilt on each bind, so a recycled row reports the code it
            // currently shows.
            holder.itemView.setOnClickListener(CountrySelectClickListener(this@SelectIdCountryViewProxy, countryCode))
            // Every bind hides the phone prefix on this screen.
            holder.countryPhoneTextView.visibility = View.GONE
        }

        inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views are looked up once per holder, and the !! makes a missing id fail as soon as
             * the holder is created.
             */
            val countryNameTextView = itemView.findViewById<TextView>(R.id.country_name_textview)!!
            val countryPhoneTextView =
                itemView.findViewById<TextView>(R.id.country_phone_textview)!!
        }
    }
}
