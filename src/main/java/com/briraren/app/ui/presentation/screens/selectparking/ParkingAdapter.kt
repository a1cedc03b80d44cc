/*
 * Backs the parking selection list with one RecyclerView adapter that shows section headers,
 * parking rows, address autocomplete results, separator and no-result rows, and a country chooser
 * made of chips. submitItems replaces the whole row list. getItemViewType maps each row to an
 * integer, and onCreateViewHolder turns that integer into one of six holder classes.
 * onBindViewHolder then fills the holder according to its class. The chip row reads
 * countryParkings rather than its own list entry, and chips taken out of it are kept in
 * recycledChips across binds.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.briraren.app.core.util.dpToPx
import com.briraren.app.databinding.ItemParkingBinding
import com.briraren.app.databinding.ItemParkingHeaderBinding
import com.briraren.app.databinding.ItemParkingItemCountryBinding
import com.briraren.app.databinding.ItemParkingPlaceAutocompleteBinding
import com.briraren.app.databinding.ItemParkingSelectCountryBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.wrapEmphasis
import com.virtuo.customer.R
import java.util.ArrayDeque
import java.util.ArrayList

/**
 * interactionInterface is handed to the parking, autocomplete and country holders. Parking rows
 * need it to be a SelectParkingViewProxy, because they read its search field.
 */
class ParkingAdapter(
    val interactionInterface: ParkingListInteractionInterface
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ParkingAdapterItem>()
    /**
     * Chips removed from the country chooser wait here until a later bind reuses them. The deque
     * is a field, so it outlives any one bind.
     */
    val recycledChips = ArrayDeque<Chip>()
    /**
     * Source of the country chips; null or empty leaves the chooser with no chips. It is not part
     * of items, so a change shows only when the chooser row is bound again.
     */
    var countryParkings: List<ParkingAdapterItem.CountryParking>? = null

    /**
     * Copies newItems into items and rebinds every row, since notifyDataSetChanged gives no
     * per-row diff. Later changes to the passed list do not reach the adapter.
     */
    fun submitItems(newItems: List<ParkingAdapterItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        // A SimpleItem's id becomes the view type itself, so its id must match a case in
        // onCreateViewHolder. AutocompleteSearchParking and CountryParking fall to 3.
        return when (item) {
            is ParkingAdapterItem.ParkingListHeader -> 1
            is ParkingAdapterItem.ParkingItem -> 2
            is ParkingAdapterItem.SimpleItem -> item.itemId
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val header = items[position] as ParkingAdapterItem.ParkingListHeader
            holder.binding.root.text =
                header.sectionName.resolveTitle(holder.itemView.context)
        } else if (holder is ParkingViewHolder) {
            val item = items[position] as ParkingAdapterItem.ParkingItem
            val isLast = position == items.size - 1

            val parking = item.parking
            val nameWithSeparator = parking.name + ", "
            val distanceDisplayable = parking.displayableDistanceToMe
            // The query is read from the search field at bind time, so each bound row reflects the
            // current text. The cast requires interactionInterface to be a SelectParkingViewProxy.
            val query = (holder.interactionInterface as SelectParkingViewProxy)
                .binding.searchEdittext.text?.toString() ?: ""

            // Without a search query the distance is emphasized, otherwise the matching query
            val spannableMedium: CharSequence = if (query.isEmpty()) {
                if (distanceDisplayable != null) {
                    VirtuoEmphasizeText.create(holder.binding.parkingNameAndDistance.context).apply {
                        // Example: name "Gare" with distance "2 km" gives the sentence "Gare, "
                        // followed by the wrapped "2 km".
                        setSentence(nameWithSeparator + distanceDisplayable.wrapEmphasis())
                        setEmphasisColor(R.color.phoenix_content_placeholder)
                    }.buildSpannable()
                } else {
                    // Without a distance, the name keeps its trailing comma and space as plain
                    // text.
                    nameWithSeparator
                }
            } else {
                VirtuoEmphasizeText.create(holder.binding.parkingNameAndDistance.context).apply {
                    highlightPart(nameWithSeparator, query)
                    setEmphasisColor(R.color.phoenix_content_placeholder)
                }.buildSpannable()
            }

            holder.binding.parkingNameAndDistance.text = spannableMedium

            VirtuoEmphasizeText
                .create(holder.itemView.context)
                .buildSpannable()

            holder.binding.apply {
                // Type "station" gives the train icon and "airport" the plane icon; any other
                // value gets the marker.
                iconImageview.setImageResource(
                    when (parking.type) {
                        "station" -> R.drawable.ic_station_train
                        "airport" -> R.drawable.ic_station_plane
                        else -> R.drawable.ic_station_marker
                    }
                )
                newStation.isVisible = parking.isNew

                // The whole row and the information button get different listeners, both built
                // from the holder and this item. They are set on every bind, so a recycled view
                // never keeps the previous row's item.
                holder.itemView.setOnClickListener(ParkingViewHolderClickListener.ParkingMapClickListener(holder, item))

                informationsImagebutton.setOnClickListener(ParkingViewHolderClickListener.ParkingClickListener(holder, item))
            }

            (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                // The margin is set on every bind, not only for the last row. A recycled view that
                // was last would otherwise keep its 50dp, and 0 resets it.
                val spacing = if (isLast) {
                    holder.itemView.context.dpToPx(50).toInt()
                } else 0
                setMargins(0, 0, 0, spacing)
            }
        } else if (holder is ParkingAutocompleteViewHolder) {
            val item = items[position] as ParkingAdapterItem.AutocompleteSearchParking

            holder.binding.apply {
                addressTextview.text = item.address
                nearestStationTextview.text = item.distance
                // Set per bind, so a reused view always points at the current result.
                holder.itemView.setOnClickListener(ParkingItemClickListener.ParkingAutoCompleteClickListener(holder, item))
            }
        } else if (holder is CountryChooserViewHolder) {
            val detachedChips = recycledChips
            val availableCountries = countryParkings

            holder.binding.apply {
                // Every chip now shown moves into the shared deque first. Example: 3 chips and 2
                // countries pushes 3, reuses 2 and leaves 1 waiting for a later bind.
                chipGroup.children.forEach { chip ->
                    detachedChips.add(chip as Chip)
                }
                // Must run before chips are added back, since addView rejects a view that still
                // has a parent.
                chipGroup.removeAllViews()

                // A null countryParkings leaves the group empty, with every chip left in the
                // deque.
                availableCountries?.forEach { next ->
                    val chip = detachedChips.poll() ?: run {
                        ItemParkingItemCountryBinding.inflate(
                            holder.inflater,
                            chipGroup,
                            false
                        ).root
                    }

                    chip.text = next.countryName
                    // Text, checked state and listener are set for each chip, because a reused
                    // chip still carries the previous country's values.
                    chip.isChecked = next.selected
                    chip.setOnClickListener(ParkingItemClickListener.CountryParkingClickListener(holder, next))

                    chipGroup.addView(chip)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // 4, 6 and 7 come from SimpleItem ids, any other type is an autocomplete result
        return when (viewType) {
            1 -> HeaderViewHolder(
                ItemParkingHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            2 -> ParkingViewHolder(
                ItemParkingBinding.inflate(inflater, parent, false),
                interactionInterface
            )

            6 -> SeparatorViewHolder(
                inflater.inflate(
                    R.layout.item_parking_separator,
                    parent,
                    false
                )
            )

            7 -> CountryChooserViewHolder(
                ItemParkingSelectCountryBinding.inflate(inflater, parent, false),
                interactionInterface
            )

            4 -> NoResultViewHolder(
                inflater.inflate(
                    R.layout.item_parking_no_result,
                    parent,
                    false
                )
            )

            else -> ParkingAutocompleteViewHolder(
                ItemParkingPlaceAutocompleteBinding.inflate(inflater, parent, false),
                interactionInterface
            )
        }
    }

    /**
     * Keeps an inflater from the chip group's context, for chips created when none are waiting for
     * reuse.
     */
    class CountryChooserViewHolder(
        val binding: ItemParkingSelectCountryBinding,
        val interactionInterface: ParkingListInteractionInterface
    ) : RecyclerView.ViewHolder(binding.root) {
        val inflater: LayoutInflater = LayoutInflater.from(binding.chipGroup.context)
    }

    class HeaderViewHolder(val binding: ItemParkingHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class ParkingViewHolder(val binding: ItemParkingBinding, val interactionInterface: ParkingListInteractionInterface) :
        RecyclerView.ViewHolder(binding.root)

    class ParkingAutocompleteViewHolder(
        val binding: ItemParkingPlaceAutocompleteBinding,
        val interactionInterface: ParkingListInteractionInterface
    ) : RecyclerView.ViewHolder(binding.root)

    class SeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NoResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
