/*
 * Turns a list of how-to-start-rental items into RecyclerView rows, with one layout for each item
 * kind. getItemViewType maps each item subclass to its layout resource id. onCreateViewHolder maps
 * that id back to the matching view holder and inflates its binding, and onBindViewHolder hands
 * the item at that position to the holder. Lists arrive through ListAdapter's submitList and are
 * diffed with SimpleDiffUtilItemCallback. Only the station, delivery and car-park-directions
 * holders also receive the shared interaction callback.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.briraren.app.databinding.ItemHowToStartRentalCarLocationBinding
import com.briraren.app.databinding.ItemHowToStartRentalCarParkDirectionsBinding
import com.briraren.app.databinding.ItemHowToStartRentalConvoyProgressBinding
import com.briraren.app.databinding.ItemHowToStartRentalDeliveryBinding
import com.briraren.app.databinding.ItemHowToStartRentalDeliveryInfoBinding
import com.briraren.app.databinding.ItemHowToStartRentalFindCarInStationBinding
import com.briraren.app.databinding.ItemHowToStartRentalSectionHeaderBinding
import com.briraren.app.databinding.ItemHowToStartRentalStationBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class HowToStartMyRentalAdapter(
    context: Context,
    interactionInterface: HowToStartMyRentalViewInteraction
) : ListAdapter<HowToStartMyRentalAdapterItem, HowToStartMyRentalViewHolder<*>>(
    SimpleDiffUtilItemCallback()
) {

    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val viewInteraction = interactionInterface

    /**
     * The layout resource id doubles as the view type, so each kind gets a distinct id without
     * separate constants. The when has no else branch, so it must cover every item kind to
     * compile. For example, a CarLocationBlock at position 3 yields
     * R.layout.item_how_to_start_rental_car_location, which onCreateViewHolder then turns into a
     * CarLocationInfoViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HowToStartMyRentalAdapterItem.SectionHeader -> {
                R.layout.item_how_to_start_rental_section_header
            }
            is HowToStartMyRentalAdapterItem.StationBlock -> {
                R.layout.item_how_to_start_rental_station
            }
            is HowToStartMyRentalAdapterItem.DeliveryBlock -> {
                R.layout.item_how_to_start_rental_delivery
            }
            // Matched by equality rather than with is, so this branch applies to that single
            // object value.
            HowToStartMyRentalAdapterItem.DeliveryInfoBlock -> {
                R.layout.item_how_to_start_rental_delivery_info
            }
            is HowToStartMyRentalAdapterItem.FindCarInStationBlock -> {
                R.layout.item_how_to_start_rental_find_car_in_station
            }
            is HowToStartMyRentalAdapterItem.CarLocationBlock -> {
                R.layout.item_how_to_start_rental_car_location
            }
            is HowToStartMyRentalAdapterItem.CarParkDirectionsBlock -> {
                R.layout.item_how_to_start_rental_car_park_directions
            }
            is HowToStartMyRentalAdapterItem.ConvoyProgressBlock -> {
                R.layout.item_how_to_start_rental_convoy_progress
            }
        }
    }

    /**
     * The holder is typed with a star projection, so it is cast to accept the base item type
     * before binding. The cast lines up only while getItemViewType and onCreateViewHolder keep
     * pairing each item kind with its own holder.
     */
    override fun onBindViewHolder(holder: HowToStartMyRentalViewHolder<*>, position: Int) {
        val adapterItem = getItem(position)
        (holder as HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem>).bindItem(adapterItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToStartMyRentalViewHolder<*> {
        // Each branch inflates with attachToParent set to false, because RecyclerView attaches the
        // row itself.
        return when (viewType) {
            R.layout.item_how_to_start_rental_station -> {
                HowToStartMyRentalViewHolder.StationViewHolder(
                    ItemHowToStartRentalStationBinding.inflate(layoutInflater, parent, false),
                    viewInteraction
                )
            }
            R.layout.item_how_to_start_rental_delivery -> {
                HowToStartMyRentalViewHolder.DeliveryViewHolder(
                    ItemHowToStartRentalDeliveryBinding.inflate(layoutInflater, parent, false),
                    viewInteraction
                )
            }
            R.layout.item_how_to_start_rental_delivery_info -> {
                HowToStartMyRentalViewHolder.DeliveryInfoViewHolder(
                    ItemHowToStartRentalDeliveryInfoBinding.inflate(layoutInflater, parent, false)
                )
            }
            R.layout.item_how_to_start_rental_find_car_in_station -> {
                HowToStartMyRentalViewHolder.FindMyCarViewHolder(
                    ItemHowToStartRentalFindCarInStationBinding.inflate(layoutInflater, parent, false)
                )
            }
            R.layout.item_how_to_start_rental_car_location -> {
                HowToStartMyRentalViewHolder.CarLocationInfoViewHolder(
                    ItemHowToStartRentalCarLocationBinding.inflate(layoutInflater, parent, false)
                )
            }
            R.layout.item_how_to_start_rental_car_park_directions -> {
                HowToStartMyRentalViewHolder.CarParkDirectionsViewHolder(
                    ItemHowToStartRentalCarParkDirectionsBinding.inflate(layoutInflater, parent, false),
                    viewInteraction
                )
            }
            R.layout.item_how_to_start_rental_convoy_progress -> {
                HowToStartMyRentalViewHolder.ConvoyProgressViewHolder(
                    ItemHowToStartRentalConvoyProgressBinding.inflate(layoutInflater, parent, false)
                )
            }
            else -> {
                // Any unlisted view type ends here; the only remaining id that getItemViewType
                // produces is the section header layout.
                HowToStartMyRentalViewHolder.SectionHeaderViewHolder(
                    ItemHowToStartRentalSectionHeaderBinding.inflate(layoutInflater, parent, false)
                )
            }
        }
    }
}
