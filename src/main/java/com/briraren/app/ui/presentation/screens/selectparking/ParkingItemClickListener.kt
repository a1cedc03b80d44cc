/*
 * Turns taps on rows of the parking list into actions. A country row marks its country selected,
 * logs an analytics event, stores the country on the presenter and reruns the search with the
 * current query. An autocomplete row passes its parking to the view proxy as a search selection.
 * Each listener keeps the holder and item it was built with, and onClick hands both to callback,
 * which each subclass overrides. The holder's interactionInterface is used as the
 * SelectParkingViewProxy, and that proxy's presenter as a SelectParkingPresenter.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.manager.AnalyticsEvent

internal sealed class ParkingItemClickListener private constructor(
    private val holder: RecyclerView.ViewHolder,
    private val item: ParkingAdapterItem,
) : View.OnClickListener {
    class CountryParkingClickListener(
        holder: ParkingAdapter.CountryChooserViewHolder,
        item: ParkingAdapterItem.CountryParking,
    ): ParkingItemClickListener(holder, item) {
        override fun callback(
            view: View?,
            holder: RecyclerView.ViewHolder,
            item: ParkingAdapterItem
        ) {
            // These casts hold for listeners built through this constructor, since it only accepts
            // these holder and item types.
            holder as ParkingAdapter.CountryChooserViewHolder
            item as ParkingAdapterItem.CountryParking
            with(holder) {
                val proxy = interactionInterface as SelectParkingViewProxy
                proxy.adapter.countryParkings?.forEach {
                    // Only the entries whose code equals the tapped one become selected; with
                    // codes FR, DE and IT and a tap on DE, only DE ends up true.
                    it.selected = it.countryCode == item.countryCode
                }
                proxy.binding.recyclerView.adapter?.notifyItemChanged(0)
                val presenter = proxy.presenter as SelectParkingPresenter
                presenter.analyticsManager.value.trackEvent(
                    AnalyticsEvent(
                        "Search Station List Country",
                        "Search_Station_List_Country",
                    )
                )
                // The country is stored before the search below runs, so that call sees the new
                // value.
                presenter.selectedCountry = item.countryCode

                (proxy.presenter as SelectParkingPresenter).search(proxy.binding.searchEdittext.text.toString())
            }
        }
    }

    class ParkingAutoCompleteClickListener(
        holder: ParkingAdapter.ParkingAutocompleteViewHolder,
        item: ParkingAdapterItem.AutocompleteSearchParking,
    ): ParkingItemClickListener(holder, item) {
        override fun callback(
            view: View?,
            holder: RecyclerView.ViewHolder,
            item: ParkingAdapterItem
        ) {
            holder as ParkingAdapter.ParkingAutocompleteViewHolder
            item as ParkingAdapterItem.AutocompleteSearchParking
            with(holder) {
                (interactionInterface as SelectParkingViewProxy).selectParking(item.parking!!,
                    ParkingSectionName.Search)
            }
        }
    }

    override fun onClick(view: View?) {
        callback(view, holder, item)
    }

    open fun callback(view: View?, holder: RecyclerView.ViewHolder, item: ParkingAdapterItem) {}
}
