/*
 * Shows car search results as one mixed list: filter chips, a no-results message, section titles
 * and subtitles, and car cards. Each CarResultAdapterItem subtype maps to a layout resource id
 * that serves as the view type. onCreateViewHolder turns that id back into the matching binding
 * and CarResultViewHolder subtype, and onBindViewHolder casts the holder and fills its views.
 * ListAdapter diffs submitted lists with SimpleDiffUtilItemCallback. CarResultInteraction supplies
 * labels, prices, the image loader, the isLoading and hasMoreResults flags, and click handling.
 */
package com.briraren.app.ui.presentation.screens.carresults

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.databinding.ItemCarBodyworkChipBinding
import com.briraren.app.databinding.ItemSearchResultBinding
import com.briraren.app.databinding.ItemSearchResultFiltersBinding
import com.briraren.app.databinding.ItemSearchResultNoCarFoundBinding
import com.briraren.app.databinding.ItemSearchResultSectionSubtitleBinding
import com.briraren.app.databinding.ItemSearchResultSectionTitleBinding
import com.briraren.app.ui.presentation.screens.quanorel.HomeVehicleFilter
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.PhoenixBadgeType
import com.virtuo.customer.R

/**
 * The interaction is handed to the holders that take it when they are created, and bind code reads
 * it back through the holder.
 */
class CarResultsAdapter(context: Context, private val interaction: CarResultInteraction) :
    ListAdapter<CarResultAdapterItem, CarResultViewHolder<*>>(SimpleDiffUtilItemCallback<CarResultAdapterItem>()) {

    /**
     * Built once from the constructor context and reused for every holder inflated in
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The when is used as an expression with no else, so the compiler rejects it until every item
     * subtype has a layout. Each id returned here must also have a branch in onCreateViewHolder,
     * or that method throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CarResultAdapterItem.CarResultItem -> R.layout.item_search_result
            is CarResultAdapterItem.FiltersSection -> R.layout.item_search_result_filters
            is CarResultAdapterItem.NoCarsFoundSection -> R.layout.item_search_result_no_car_found
            is CarResultAdapterItem.SectionSubtitle -> R.layout.item_search_result_section_subtitle
            is CarResultAdapterItem.SectionTitle -> R.layout.item_search_result_section_title
        }
    }

    override fun onBindViewHolder(holder: CarResultViewHolder<*>, position: Int) {
        when (val item = getItem(position)) {
            is CarResultAdapterItem.FiltersSection -> {
                // The cast holds only because the view type for this item made onCreateViewHolder
                // build this holder class; a mismatch throws ClassCastException.
                holder as CarResultViewHolder.FiltersViewHolder
                holder.binding.apply {
                    electric.isVisible = item.filters.contains(HomeVehicleFilter.Electric)
                    // Holders are recycled, so chips from the previous bind must be cleared or
                    // they would pile up. Clearing also detaches allChip and electricChip, which
                    // addView needs because a view that still has a parent cannot be added again.
                    filterChipGroup.removeAllViews()
                    item.filters.forEach { filter ->
                        val chip = when (filter) {
                            // All and Electric reuse the holder's own chips, while each bodywork
                            // filter gets a newly inflated chip. That chip is not attached at
                            // inflation, so the addView below attaches it.
                            HomeVehicleFilter.All -> holder.allChip
                            HomeVehicleFilter.Electric -> holder.electricChip
                            is HomeVehicleFilter.BodyworkFilter -> {
                                ItemCarBodyworkChipBinding.inflate(
                                    holder.inflater,
                                    filterChipGroup,
                                    false
                                ).root.apply {
                                    text = filter.bodyworkCharacteristics.rawName
                                }
                            }
                        }.apply {
                            // Each chip carries the HomeVehicleFilter it stands for as its tag.
                            tag = filter
                        }
                        filterChipGroup.addView(chip)
                    }
                }
            }

            is CarResultAdapterItem.NoCarsFoundSection -> {
                holder as CarResultViewHolder.NoCarsFoundViewHolder
                holder.binding.apply {
                    noCarFoundTitle.apply {
                        // The plain title is set first, then an emphasis styler built from the
                        // same title is applied to the same view.
                        text = item.title
                        VirtuoEmphasizeText(this.context).apply {
                            setSentence(item.title)
                            applyTo(noCarFoundTitle)
                        }
                    }
                }
            }

            is CarResultAdapterItem.SectionTitle -> {
                holder as CarResultViewHolder.SectionTitleViewHolder
                holder.binding.apply {
                    VirtuoEmphasizeText(this.title.context).apply {
                        setSentence(item.title)

                        applyTo(title)
                    }
                }
            }

            is CarResultAdapterItem.SectionSubtitle -> {
                holder as CarResultViewHolder.SectionSubtitleViewHolder
                holder.binding.apply {
                    VirtuoEmphasizeText(this.subtitle.context).apply {
                        setSentence(item.subtitle)

                        // Unlike the section title, which keeps the styler defaults, the subtitle
                        // emphasis uses phoenix_content_title and is not italic.
                        setEmphasisColor(R.color.phoenix_content_title)
                        setItalic(false)
                        applyTo(subtitle)
                    }
                }
            }

            is CarResultAdapterItem.CarResultItem -> {
                holder as CarResultViewHolder.CarItemViewHolder
                val vehicle = item.vehicle
                val searchVehicle = item.result

                // This flag drives the whole card state. When restricted, image and shadow drop to
                // alpha 0.5, the restriction view shows, and the gearbox, CTA group and electric
                // info are hidden. Otherwise alpha is 1 and the restriction view is hidden.
                val ydRestriction = searchVehicle.hasYdRestriction
                val alpha = if (ydRestriction) {
                    0.5f
                } else {
                    1f
                }

                holder.binding.apply {
                    val interaction = holder.interaction
                    carImage.alpha = alpha
                    carShadow.alpha = alpha

                    // listOfNotNull drops a missing brand or model, so brand "X" with a null model
                    // gives "X", and both null gives an empty name.
                    carName.text = listOfNotNull(vehicle.brand, vehicle.model).joinToString(" ")
                    carGearbox.setText(if (vehicle.isAutomaticGearbox) R.string.automatic_gear else R.string.manual_gear)
                    // The gearbox line shows only for unrestricted, non-electric cars.
                    carGearbox.isVisible = !ydRestriction && !vehicle.isElectric
                    carRestriction.isVisible = ydRestriction
                    ctaGroup.isVisible = !ydRestriction
                    electricCarInformation.isVisible = !ydRestriction && vehicle.isElectric
                    // A non-null additionalPricePerKm selects electric_paid_car_range, otherwise
                    // electric_car_range; both are formatted with the localized label for
                    // vehicleCode. The text is set even when the view is hidden.
                    electricCarInformation.text = searchVehicle.additionalPricePerKm?.let {
                        holder.itemView.context.getString(
                            R.string.electric_paid_car_range,
                            interaction.getLocalizedLabel(searchVehicle.vehicleCode)
                        )
                    } ?: holder.itemView.context.getString(
                        R.string.electric_car_range,
                        interaction.getLocalizedLabel(searchVehicle.vehicleCode)
                    )
                    electricCarInformation.isVisible = !ydRestriction && vehicle.isElectric
                    // The click position is read when the click happens, not at bind time, so it
                    // follows later list changes.
                    aboutCar.setOnClickListener {
                        holder.interaction.onItemClicked(item, holder.absoluteAdapterPosition)
                    }

                    // Electric cars get the Special badge with the electric icon, others the
                    // Normal badge with icon id 0.
                    chipLabel.setBadgeType(when (vehicle.isElectric) {
                        true -> PhoenixBadgeType.Special
                        false -> PhoenixBadgeType.Normal
                    })
                    chipLabel.setBadgeIcon(when (vehicle.isElectric) {
                        true -> R.drawable.phoenix_badge_electric
                        false -> 0
                    })

                    val context = holder.itemView.context
                    // The chip hides when the label is blank, for example empty or only spaces.
                    chipLabel.isVisible = item.vehicleTypeLabel(context).isNotBlank()
                    chipLabel.text = item.vehicleTypeLabel(context)

                    // The right-facing placeholder shows while the side-view image loads.
                    interaction.picassoLoader.loadUrlWithPlaceholder(
                        carImage,
                        vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.SideviewApp),
                        R.drawable.car_placeholder_right
                    )

                    // The availability warning and count are written only while isLoading is true;
                    // otherwise this bind leaves those views as they were. The count both picks
                    // the plural form and fills its placeholder.
                    if (interaction.isLoading) {
                        carAvailabilityWarning.isVisible = searchVehicle.showAvailableVehiclesWarning
                        carAvailabilityMessage.text =
                            holder.itemView.resources.getQuantityString(
                                R.plurals.search_car_availability_count,
                                searchVehicle.availableVehiclesCount,
                                searchVehicle.availableVehiclesCount
                            )
                    }
                    // hasMoreResults swaps which line leads. When true, pricePerDay shows the
                    // search_total_price text built from getResultSubtitle, and totalPrice shows
                    // "(title per-day)" in brackets. When false, pricePerDay shows "title per-day"
                    // and totalPrice shows the bracketed total.
                    if (interaction.hasMoreResults) {
                        pricePerDay.text =
                            root.context.getString(
                                R.string.search_total_price,
                                interaction.getResultSubtitle(searchVehicle)
                            )
                        totalPrice.text =
                            "(${interaction.getResultTitle(searchVehicle)} ${root.context.getString(R.string.price_per_day)})"
                    } else {
                        pricePerDay.text =
                            "${interaction.getResultTitle(searchVehicle)} ${root.context.getString(R.string.price_per_day)}"
                        totalPrice.text =
                            "(${root.context.getString(R.string.search_total_price, interaction.getResultSubtitle(searchVehicle))})"
                    }

                }
                // The whole row reports the same click as aboutCar, with the same item and
                // position.
                holder.itemView.setOnClickListener {
                    holder.interaction.onItemClicked(item, holder.absoluteAdapterPosition)
                }
            }
        }

    }


    /**
     * viewType is the layout id from getItemViewType, so each branch pairs one layout with its
     * binding and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarResultViewHolder<*> {
        return when (viewType) {
            R.layout.item_search_result -> ItemSearchResultBinding.inflate(
                inflater,
                parent,
                false
            ).let { CarResultViewHolder.CarItemViewHolder(it, interaction) }

            R.layout.item_search_result_filters -> ItemSearchResultFiltersBinding.inflate(
                inflater,
                parent,
                false
            ).let { CarResultViewHolder.FiltersViewHolder(it, interaction) }

            R.layout.item_search_result_no_car_found -> ItemSearchResultNoCarFoundBinding.inflate(
                inflater,
                parent,
                false
            ).let { CarResultViewHolder.NoCarsFoundViewHolder(it, interaction) }

            // Section title and subtitle holders are built without the interaction, since their
            // binds use only the item text.
            R.layout.item_search_result_section_subtitle -> ItemSearchResultSectionSubtitleBinding.inflate(
                inflater,
                parent,
                false
            ).let { CarResultViewHolder.SectionSubtitleViewHolder(it) }

            R.layout.item_search_result_section_title -> ItemSearchResultSectionTitleBinding.inflate(
                inflater,
                parent,
                false
            ).let { CarResultViewHolder.SectionTitleViewHolder(it) }

            else -> throw IllegalArgumentException("Invalid viewtype")
        }
    }
}
