/*
 * Renders the location chooser list by mapping each ChooseLocationAdapterItem variant to an
 * integer view type, inflating a matching view holder for that code, and filling the holder on
 * bind. getItemViewType and onCreateViewHolder must agree on the codes: 1 is delivery, 2 is the
 * nearby header, 3 a nearby station, 4 the country header, 6 a city header, and 5 or any unknown
 * code is an other-station row. Each bind branch looks the item up again by position, turns a
 * failed lookup into null and casts to the expected variant. Clicks go back through the
 * interaction object, which some branches cast to ChooseLocationViewProxy to reach its presenter
 * or image loader.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import com.briraren.app.core.model.server.Parking
import com.briraren.app.databinding.ItemCarBodyworkChipBinding
import com.briraren.app.databinding.ItemChooseLocationAgglomerationHeaderBinding
import com.briraren.app.databinding.ItemChooseLocationDeliveredOptionBinding
import com.briraren.app.databinding.ItemChooseLocationNearbyHeaderSectionBinding
import com.briraren.app.databinding.ItemChooseLocationStationBinding
import com.briraren.app.databinding.ItemChooseLocationStationHeaderBinding
import com.briraren.app.databinding.ItemSearchLocationLatestBookingBinding
import com.briraren.app.ui.util.SimpleListAdapter
import com.briraren.app.ui.view.getChips
import com.virtuo.customer.R

class ChooseLocationAdapter(
    context: Context,
    private val interactionInterface: ChooseLocationViewInteraction
) :
    SimpleListAdapter<ChooseLocationAdapterItem, ChooseLocationViewHolder<*>>(context) {
    /**
     * A failed lookup yields null, which maps to 5, so the row gets an other-station holder whose
     * bind then hides it; both delivery variants share code 1 and one holder class.
     */
    override fun getItemViewType(position: Int): Int = when (val item = try {
        getItem(position)
    } catch (e: Exception) {
        null
    }) {
        is ChooseLocationAdapterItem.DeliveredOption, is ChooseLocationAdapterItem.DeliveredOptionItem -> 1
        is ChooseLocationAdapterItem.NearbyStationHeader -> 2
        is ChooseLocationAdapterItem.NearbyStation -> 3
        is ChooseLocationAdapterItem.StationHeader -> 4
        is ChooseLocationAdapterItem.OtherStation -> 5
        is ChooseLocationAdapterItem.AgglomerationHeader -> 6
        null -> 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseLocationViewHolder<*> {
        // These codes must match getItemViewType; any code not listed here, including 5, builds an
        // OtherStationViewHolder.
        return when (viewType) {
            1 -> ChooseLocationViewHolder.DeliveredOptionViewHolder(
                ItemChooseLocationDeliveredOptionBinding.inflate(
                    inflater,
                    parent,
                    false
                ), interactionInterface
            )
            2 -> ChooseLocationViewHolder.NearbyStationHeaderViewHolder(
                ItemChooseLocationNearbyHeaderSectionBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            3 -> ChooseLocationViewHolder.NearbyStationViewHolder(
                ItemSearchLocationLatestBookingBinding.inflate(inflater, parent, false),
                interactionInterface
            )
            4 -> ChooseLocationViewHolder.StationHeaderViewHolder(
                ItemChooseLocationStationHeaderBinding.inflate(inflater, parent, false),
                interactionInterface
            )
            6 -> ChooseLocationViewHolder.AgglomerationHeaderViewHolder(
                ItemChooseLocationAgglomerationHeaderBinding.inflate(inflater, parent, false)
            )
            else -> ChooseLocationViewHolder.OtherStationViewHolder(
                ItemChooseLocationStationBinding.inflate(inflater, parent, false),
                interactionInterface
            )
        }
    }

    override fun onBindViewHolder(
        holder: ChooseLocationViewHolder<*>,
        position: Int
    ) {
        // Dispatch is on the holder class, not the item, so an item of a different variant fails
        // the cast below and the branch binds nothing.
        when (holder) {
            is ChooseLocationViewHolder.StationHeaderViewHolder -> {
                val item = try {
                    getItem(position)
                } catch (e: Exception) {
                    null
                } as? ChooseLocationAdapterItem.StationHeader

                item?.let {
                    holder.binding.apply {
                        // The chips already in the group are moved into the holder's queue and the
                        // group is cleared, so chips are reused before any are inflated. For
                        // example, with 3 old chips and 4 countries, 3 chips come from the queue
                        // and 1 is inflated; with 5 old chips, 1 stays in the queue.
                        val queue = holder.queue
                        val stationChipGroup = holder.binding.stationChipGroup
                        queue.addAll(stationChipGroup.getChips())
                        stationChipGroup.removeAllViews()
                        var chip: Chip
                        for (countryItem in it.countries) {
                            chip = queue.poll() ?: ItemCarBodyworkChipBinding.inflate(
                                holder.inflater,
                                stationChipGroup,
                                false
                            ).root.also {
                                // Each newly inflated chip gets a generated id, so no two chips in
                                // the group share an id.
                                it.id = View.generateViewId()
                            }

                            chip.text = countryItem.countryName
                            // The CountryStation itself rides on the chip's tag, so the chip
                            // carries its country data along with the display text.
                            chip.tag = countryItem
                            chip.isChecked = countryItem.selected
                            stationChipGroup.addView(chip)
                        }
                        // Called once, after the group holds exactly one chip per country.
                        holder.rebuildList()
                    }
                }
            }
            is ChooseLocationViewHolder.DeliveredOptionViewHolder -> {
                val item = try {
                    getItem(position)
                } catch (e: Exception) {
                    null
                }
                (item as? ChooseLocationAdapterItem.DeliveredOptionItem)?.let {
                    holder.binding.apply {
                        cta.ctaTitle.text = it.title
                        cta.ctaSubtitle.text = it.desc
                        cta.ctaSubtitle.visibility = View.VISIBLE
                        subtitle.text = it.distance
                        subtitle.isVisible = it.distance != null
                        // A non-emphasized option only looks dimmed, with 0.8 alpha and the
                        // disabled title color; its click still reaches onDeliverySelected.
                        cta.dncImage.alpha = if (it.isEmphasizedOption) 1f else 0.8f
                        cta.ctaTitle.setTextColor(if (it.isEmphasizedOption) holder.titleColor else holder.disabledColor)
                        cta.root.setOnClickListener { _ -> (holder.interaction as ChooseLocationViewProxy).presenter.onDeliverySelected() }
                    }
                }
                (item as? ChooseLocationAdapterItem.DeliveredOption)?.let {
                    holder.binding.apply {
                        title.setText(it.titleStringRes)
                        subtitle.setText(it.subtitleStringRes)

                        // These defaults describe the unavailable state: a dimmed image, disabled
                        // colors and no click listener. They are overwritten only when the option
                        // is available.
                        var clickListener: View.OnClickListener? = null
                        var alphaFactor = 0.8f
                        var titleColor = holder.disabledColor
                        var subtitleColor = holder.disabledColor

                        if (it.isAvailable) {
                            alphaFactor = 1f
                            titleColor = holder.titleColor
                            subtitleColor = holder.subtitleColor
                            clickListener = View.OnClickListener { _ ->
                                (holder.interaction as ChooseLocationViewProxy).presenter.onDeliverySelected()
                            }
                        }

                        // setOnClickListener makes the view clickable, so clickability is set afterwards
                        cta.root.apply {
                            setOnClickListener(clickListener)
                            isClickable = clickListener != null
                        }
                        cta.dncImage.alpha = alphaFactor
                        cta.ctaTitle.setTextColor(titleColor)
                        cta.ctaSubtitle.setTextColor(subtitleColor)

                        val deliveryPrice = it.deliveryPrice
                        // The price line shows only when a price string exists and
                        // showDeliveredPrice is set; if either is missing, the subtitle is GONE.
                        if (deliveryPrice != null && it.showDeliveredPrice) {
                            cta.ctaSubtitle.visibility = View.VISIBLE
                            cta.ctaSubtitle.text =
                                holder.itemView.context.getString(
                                    R.string.location_delivered_call_to_action_subtitle,
                                    deliveryPrice
                                )
                        } else {
                            cta.ctaSubtitle.visibility = View.GONE
                        }
                    }
                }
            }
            is ChooseLocationViewHolder.NearbyStationHeaderViewHolder -> {
                val item = try {
                    getItem(position)
                } catch (e: Exception) {
                    null
                } as? ChooseLocationAdapterItem.NearbyStationHeader

                item?.let {
                    holder.binding.apply {
                        title.setText(it.titleStringRes)

                        var headerSubtitleText: String? = null

                        // A subtitle resource of 0 means no subtitle, so the view is hidden and
                        // its text set to null.
                        if (it.subtitleStringRes != 0) {
                            headerSubtitleText =
                                holder.itemView.context.getString(it.subtitleStringRes)
                        }

                        this.subtitle.isVisible = headerSubtitleText != null
                        this.subtitle.text = headerSubtitleText
                    }
                }
            }
            is ChooseLocationViewHolder.NearbyStationViewHolder -> {
                val item = try {
                    getItem(position)
                } catch (e: Exception) {
                    null
                } as? ChooseLocationAdapterItem.NearbyStation

                item?.let {
                    // The whole row reports the full NearbyStation item on click.
                    holder.itemView.setOnClickListener { _ ->
                        holder.interaction.onItemClicked(it)
                    }

                    holder.binding.apply {
                        val parking = it.parking
                        bookingLocationName.text = parking.name
                        // Clearing the drawable first stops a recycled row from showing the
                        // previous station's image while the new one loads.
                        bookingLocationImage.setImageDrawable(null)
                        (holder.interaction as ChooseLocationViewProxy).picassoLoader.loadWithOptionalPlaceholder(
                            bookingLocationImage,
                            parking.thumbImageUrl,
                            -1
                        )
                        // This image is hidden on every nearby-station row.
                        dncImage.visibility = View.GONE

                        // The distance label is hidden when the parking has no displayable
                        // distance.
                        distanceToStation.isVisible = parking.displayableDistanceToMe != null
                        distanceToStation.text = parking.displayableDistanceToMe
                    }
                }
            }
            is ChooseLocationViewHolder.AgglomerationHeaderViewHolder -> {
                val item = try {
                    getItem(position)
                } catch (e: Exception) {
                    null
                } as? ChooseLocationAdapterItem.AgglomerationHeader

                item?.let {
                    holder.binding.apply {
                        cityName.text = it.cityName
                    }
                }
            }
            is ChooseLocationViewHolder.OtherStationViewHolder -> {
                val item = try {
                    getItem(position)
                } catch (e: Exception) {
                    null
                } as? ChooseLocationAdapterItem.OtherStation

                // When the item is missing or of another variant, the run fallback below hides the
                // whole row.
                item?.let {
                    holder.binding.apply {
                        // The row is made visible again because a recycled holder may have been
                        // hidden by that fallback.
                        root.visibility = View.VISIBLE
                        root.setOnClickListener { _ ->
                            holder.interaction.onItemClicked(it)
                        }

                        val parking = it.parking
                        stationName.text = parking.name
                        // A null distance leaves the label visible with empty text, whereas the
                        // nearby row hides it.
                        distanceToStation.text = parking.displayableDistanceToMe ?: ""
                        stationTypeIcon.setImageResource(
                            when (parking.getParkingType()) {
                                Parking.ParkingType.AIRPORT -> R.drawable.ic_plane_station
                                Parking.ParkingType.TRAIN_STATION -> R.drawable.ic_train_station
                                Parking.ParkingType.CAR_PARKING -> R.drawable.ic_car_station
                            }
                        )
                        // The info icon sends only the parking id to onLocationSelected, while a
                        // tap on the row sends the whole item to onItemClicked.
                        stationInfoIcon.setOnClickListener {
                            holder.interaction.onLocationSelected(parking.id)
                        }
                    }
                } ?: run {
                    (holder as ChooseLocationViewHolder.OtherStationViewHolder).binding.root.visibility = View.GONE
                }

            }

        }
    }
}
