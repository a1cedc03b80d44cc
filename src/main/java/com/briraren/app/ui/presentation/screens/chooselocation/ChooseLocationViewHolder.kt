/*
 * Defines the view holders for the choose-location list, one nested subclass per adapter item
 * type, each keeping its binding. The station header holds a chip group of countries above a
 * nested list. When the checked chip changes, it marks each chip's CountryStation tag, logs an
 * analytics event and stores the country code on the presenter. It then rebuilds the nested list
 * from that country's agglomerations. It reaches the presenter by casting its interaction to
 * ChooseLocationViewProxy and the proxy's presenter to ChooseLocationPresenter, so both casts must
 * hold.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.filterLocations
import com.briraren.app.core.util.VLog
import com.briraren.app.databinding.ItemChooseLocationAgglomerationHeaderBinding
import com.briraren.app.databinding.ItemChooseLocationDeliveredOptionBinding
import com.briraren.app.databinding.ItemChooseLocationNearbyHeaderSectionBinding
import com.briraren.app.databinding.ItemChooseLocationStationBinding
import com.briraren.app.databinding.ItemChooseLocationStationHeaderBinding
import com.briraren.app.databinding.ItemSearchLocationLatestBookingBinding
import com.briraren.app.ui.view.getChips
import com.virtuo.customer.R
import java.util.ArrayDeque

abstract class ChooseLocationViewHolder<T : ChooseLocationAdapterItem>(
    binding: ViewBinding,
): RecyclerView.ViewHolder(binding.root) {

    /*
    ** Country chips with the stations of the selected country
    */
    class StationHeaderViewHolder(
        val binding: ItemChooseLocationStationHeaderBinding,
        val interaction: ChooseLocationViewInteraction,
    ): ChooseLocationViewHolder<ChooseLocationAdapterItem.StationHeader>(binding),
        ChipGroup.OnCheckedStateChangeListener {

        val inflater = LayoutInflater.from(binding.stationChipGroup.context)
        /**
         * The nested adapter gets the same interaction as this holder, so its rows report to the
         * same callbacks.
         */
        private val adapter = ChooseLocationAdapter(itemView.context, interaction)
        val queue = ArrayDeque<Chip>()

        init {
            with(binding) {
                recyclerView.adapter = adapter
                // Lets the outer list take scroll gestures instead of the inner list scrolling on
                // its own.
                recyclerView.isNestedScrollingEnabled = false
                // Nothing is submitted to the nested adapter here, so it stays empty until the
                // first chip change.
                stationChipGroup.setOnCheckedStateChangeListener(this@StationHeaderViewHolder)
            }
        }

        override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
            VLog.d { "Clicked on $checkedIds" }
            VLog.d { "Binding checked chip id: ${binding.stationChipGroup.checkedChipId}" }
            // Only the first checked id is used; an empty list means the last checked chip was
            // just unchecked.
            val chip = checkedIds.firstOrNull()
            val stationHeaderInteraction = interaction

            if (chip == null) {
                // Nothing checked anymore: check again the chip of the selected country
                binding.stationChipGroup.getChips().firstOrNull { chip ->
                    (chip.tag as? ChooseLocationAdapterItem.CountryStation)?.countryCode ==
                        ((stationHeaderInteraction as ChooseLocationViewProxy).presenter as ChooseLocationPresenter).selectedCountryCode
                }?.isChecked = true
            } else {
                // Every chip is visited, so exactly the tag whose view id equals the checked id
                // ends up selected. For example, with chips 10 and 11 and checked id 11, chip 10's
                // tag becomes false and chip 11's becomes true. Chips without a CountryStation tag
                // are skipped.
                binding.stationChipGroup.getChips().forEach { view ->
                    val countryStation = view.tag as? ChooseLocationAdapterItem.CountryStation

                    countryStation?.apply {
                        countryStation.selected = view.id == chip
                        if (countryStation.selected) {
                            val presenter = (stationHeaderInteraction as ChooseLocationViewProxy).presenter as ChooseLocationPresenter
                            // Re-checking a chip in the empty branch fires this listener again, so
                            // that path also logs an event.
                            presenter.getAnalyticsManager().logEvent(
                                AnalyticsEvent(
                                    "booking_country_chip",
                                    params = bundleOf("country_code" to countryStation.countryCode),
                                )
                            )
                            // rebuildList reads this value, so it must be set before the rebuild
                            // below.
                            presenter.selectedCountryCode = countryStation.countryCode
                        }
                    }
                }

                rebuildList()
            }
        }

        /**
         * Builds a flat list with each agglomeration's header followed by its filtered stations,
         * then hands it to the nested adapter. For example, agglomerations with 3 and 0 stations
         * give 5 items: header, 3 stations, header. An agglomeration with no stations left still
         * gets its header.
         */
        fun rebuildList() {
            val items = mutableListOf<ChooseLocationAdapterItem>()
            val presenter = (interaction as ChooseLocationViewProxy).presenter as ChooseLocationPresenter
            presenter.getAgglomerationsForCountry(presenter.selectedCountryCode).forEach { agg ->

                // Title
                items += ChooseLocationAdapterItem.AgglomerationHeader(agg.name)

                // Stations
                val stations = agg.filterLocations()
                val others = stations.map { ChooseLocationAdapterItem.OtherStation(it) }

                items += others
            }

            adapter.submitList(items)
        }
    }

    class OtherStationViewHolder(
        val binding: ItemChooseLocationStationBinding,
        val interaction: ChooseLocationViewInteraction,
    ): ChooseLocationViewHolder<ChooseLocationAdapterItem.OtherStation>(binding)

    class AgglomerationHeaderViewHolder(
        val binding: ItemChooseLocationAgglomerationHeaderBinding
    ): ChooseLocationViewHolder<ChooseLocationAdapterItem.AgglomerationHeader>(binding)

    /*
    ** Nearby stations
    */
    class NearbyStationHeaderViewHolder(
        val binding: ItemChooseLocationNearbyHeaderSectionBinding,
    ): ChooseLocationViewHolder<ChooseLocationAdapterItem.NearbyStationHeader>(binding)

    class NearbyStationViewHolder(
        val binding: ItemSearchLocationLatestBookingBinding,
        val interaction: ChooseLocationViewInteraction,
    ): ChooseLocationViewHolder<ChooseLocationAdapterItem.NearbyStation>(binding)

    class DeliveredOptionViewHolder(
        val binding: ItemChooseLocationDeliveredOptionBinding,
        val interaction: ChooseLocationViewInteraction,
    ): ChooseLocationViewHolder<ChooseLocationAdapterItem.DeliveredOption>(binding) {

        /**
         * Colors are resolved once, when the holder is constructed, from the item view's context.
         */
        val titleColor = ContextCompat.getColor(itemView.context, R.color.phoenix_content_title)
        val subtitleColor = ContextCompat.getColor(itemView.context, R.color.phoenix_content_subtitle)
        val disabledColor = ContextCompat.getColor(itemView.context, R.color.phoenix_cta_text_disabled)
    }
}
