/*
 * Holds the RecyclerView holders for the rental start screen, one nested subclass per
 * HowToStartMyRentalAdapterItem subtype. Each holder receives the base item type in bindItem and
 * casts it to its own subtype. An adapter must therefore pair every item with the holder made for
 * it, or the cast throws ClassCastException. Holders that react to taps reach the screen by
 * casting the interaction to HowToStartMyRentalViewProxy, so they need that proxy as the
 * interaction passed in. The car park holder nests its own adapter and grows its height to fit the
 * children it measures.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemHowToStartRentalCarLocationBinding
import com.briraren.app.databinding.ItemHowToStartRentalCarParkDirectionsBinding
import com.briraren.app.databinding.ItemHowToStartRentalConvoyProgressBinding
import com.briraren.app.databinding.ItemHowToStartRentalDeliveryBinding
import com.briraren.app.databinding.ItemHowToStartRentalDeliveryInfoBinding
import com.briraren.app.databinding.ItemHowToStartRentalFindCarInStationBinding
import com.briraren.app.databinding.ItemHowToStartRentalSectionHeaderBinding
import com.briraren.app.databinding.ItemHowToStartRentalStationBinding
import com.briraren.app.databinding.ViewVehicleLocationInfoBinding
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalAdapterItem.CarLocationType
import com.briraren.app.ui.presentation.screens.howtostartmyrental.carparkdirections.HowToStartMyRentalCarParkDirectionsAdapter
import com.virtuo.customer.R
import kotlin.math.max

/**
 * The type parameter names the subtype a holder draws, but bindItem takes the base type, so the
 * match is checked only at runtime by the cast in each override.
 */
abstract class HowToStartMyRentalViewHolder<T : HowToStartMyRentalAdapterItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bindItem(item: HowToStartMyRentalAdapterItem)

    class SectionHeaderViewHolder(val binding: ItemHowToStartRentalSectionHeaderBinding) :
        HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.SectionHeader>(binding) {
        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.SectionHeader
            // The layout's root is the text view itself, so the resolved title string is set on it
            // directly.
            binding.root.text = itemView.context.getString(item.titleStringResId)
        }
    }

    class StationViewHolder(
        val binding: ItemHowToStartRentalStationBinding,
        val interaction: HowToStartMyRentalViewInteraction,
    ) : HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.StationBlock>(binding) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.StationBlock

            val station = item.station
            // Only the first parking access is used. With an empty accesses list, departureInfo is
            // null and the address text is cleared.
            val departureInfo = station.parking.accesses.getOrNull(DEFAULT_INDEX)

            (interaction as HowToStartMyRentalViewProxy).picassoLoader.loadWithOptionalPlaceholder(
                imageView = binding.location.departureLocationImage,
                url = station.parking.imageUrl,
                placeholderId = -1,
            )
            binding.location.departureLocationName.text = station.postalAddress

            binding.location.root.isEnabled = false
            with(binding.location.departureAddress) {
                text = departureInfo?.fullAddress
                // The address row hides only when the station is reached and no first access
                // exists. For example, isAtStation true with no access gives false, while
                // isAtStation false gives true even with a null address.
                isVisible = !item.isAtStation || departureInfo != null
            }

            binding.goToStation.isVisible = !item.isAtStation
            // A non-null claim is the only test for offering a parking refund. It drives both the
            // button's visibility and the choice of click branch below.
            val canClaimRefund = item.claim != null
            binding.askForParkingRefund.isVisible = canClaimRefund

            // The four branches cover every mix of arrival and claim. Holders are recycled, so
            // each branch sets or clears the listeners it relies on for the current item.
            when {
                // On the way with a claim, the block itself takes no tap and shows no ripple. The
                // two buttons each carry their own action instead.
                !item.isAtStation && canClaimRefund -> {
                    binding.root.setRippleColorResource(R.color.transparent)
                    binding.root.setOnClickListener(null)
                    binding.goToStation.setOnClickListener {
                        (interaction as HowToStartMyRentalViewProxy).onGoToStationClicked()
                    }
                    binding.askForParkingRefund.setOnClickListener {
                        (interaction as HowToStartMyRentalViewProxy).onAskForParkingRefundClicked(item)
                    }
                }
                canClaimRefund -> {
                    // Station reached with a refund claim: the whole block leads to the claim.
                    binding.root.setOnClickListener {
                        (interaction as HowToStartMyRentalViewProxy).onAskForParkingRefundClicked(item)
                    }
                    binding.askForParkingRefund.setOnClickListener {
                        (interaction as HowToStartMyRentalViewProxy).onAskForParkingRefundClicked(item)
                    }
                }
                !item.isAtStation -> {
                    // Still on the way, the whole block leads to the station.
                    binding.root.setOnClickListener {
                        (interaction as HowToStartMyRentalViewProxy).onGoToStationClicked()
                    }
                    binding.goToStation.setOnClickListener {
                        (interaction as HowToStartMyRentalViewProxy).onGoToStationClicked()
                    }
                }
                else -> {
                    // Turn OFF controls if station is reached and there is no claim.
                    binding.root.setOnClickListener(null)
                    // All three listeners are cleared, so no tap handler from an earlier binding
                    // of this reused holder remains.
                    binding.askForParkingRefund.setOnClickListener(null)
                    binding.goToStation.setOnClickListener(null)
                    binding.root.setRippleColorResource(R.color.transparent)
                }
            }
        }
    }

    class DeliveryViewHolder(
        val binding: ItemHowToStartRentalDeliveryBinding,
        val interaction: HowToStartMyRentalViewInteraction,
    ) : HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.DeliveryBlock>(binding) {
        companion object {
            const val DEFAULT_INDEX = 0
        }

        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.DeliveryBlock

            // showMap switches between two layouts. One is the live map with its go-to-address
            // button; the other is a pending message with the original address row filled in
            // below.
            binding.mapContainer.isVisible = item.showMap
            binding.pendingDeliveryMessage.isVisible = !item.showMap
            binding.goToAddress.isVisible = item.showMap
            binding.goToAddress.setHideSeparator(item.showMap)
            binding.goToAddress.setOnClickListener {
                (interaction as HowToStartMyRentalViewProxy).onGoToAddressClicked()
            }

            // The map view belongs to the item and may still sit in another parent, such as a
            // recycled holder. Adding a View that already has a parent throws
            // IllegalStateException, so it is detached first, after this container is emptied.
            if (item.showMap) {
                binding.mapView.removeAllViews()
                (item.mapView.parent as? ViewGroup)?.removeView(item.mapView)
                binding.mapView.addView(item.mapView)
            }

            val departureInfo = item.delivery.originalDeliveryAddress
            binding.originalAddress.apply {
                // The shared location row is switched to its delivery map icon instead of the
                // station photo.
                departureDeliveryMapImage.isVisible = true
                departureLocationImage.isVisible = false
                departureLocationName.text = departureInfo.streetAddress
                departureAddress.text = departureInfo.cityLine
                root.isVisible = !item.showMap
            }
        }
    }

    class CarParkDirectionsViewHolder(
        binding: ItemHowToStartRentalCarParkDirectionsBinding,
        interaction: HowToStartMyRentalViewInteraction,
    ) : HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.CarParkDirectionsBlock>(binding) {
        /**
         * Created once per holder and reused across binds, so bindItem only replaces its list.
         */
        val adapter = HowToStartMyRentalCarParkDirectionsAdapter(itemView.context, interaction)

        /**
         * Each child attached to the inner RecyclerView is measured at most the parent's width
         * with unbounded height. The parent's height is then set to the larger of its measured
         * height and the child's. For a parent measured at 120 px and a child of 180 px, the
         * height becomes 180, and a later 90 px child does not lower it below the parent's
         * measured height.
         */
        init {
            binding.root.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(binding.root.measuredWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )

                    val childHeight = view.measuredHeight
                    val parentHeight = binding.root.measuredHeight

                    binding.root.updateLayoutParams {
                        height = max(parentHeight, childHeight)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
            // Auto-measure is turned off so the height set above governs. The ?. call does nothing
            // if the layout declares no layout manager, because none is set here.
            binding.root.layoutManager?.isAutoMeasureEnabled = false
            binding.root.adapter = adapter
        }

        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.CarParkDirectionsBlock
            // Replaces the nested adapter's steps with this item's list.
            adapter.submitList(item.carParkAccessSteps)
        }
    }

    class FindMyCarViewHolder(val binding: ItemHowToStartRentalFindCarInStationBinding) :
        HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.FindCarInStationBlock>(binding) {
        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.FindCarInStationBlock
            binding.body.text = item.locationAccessDirections
        }
    }

    class CarLocationInfoViewHolder(val binding: ItemHowToStartRentalCarLocationBinding) :
        HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.CarLocationBlock>(binding) {
        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.CarLocationBlock

            val vl = item.vehicleLocation
            // A car that is not ready puts rows in wait mode, where a clock icon replaces the
            // value.
            val isWaitMode = !item.isCarReady
            binding.plate.bind(R.string.how_to_start_rental_car_location_plate, item.plate, isWaitMode, true)
            binding.brand.bind(R.string.how_to_start_rental_car_location_vehicle_brand, item.brand, false, true)
            // Terminal shows the clock only while its value is blank, and like parking and aisle
            // it appears only for AIRPORT. Level and place appear for every type except DELIVERY.
            // For example, an AIRPORT car that is not ready, with terminal set, shows the terminal
            // value but clocks for parking, aisle, level and place.
            binding.terminal.bind(R.string.how_to_start_rental_car_location_terminal, vl?.terminal, isWaitMode && vl?.terminal.isNullOrBlank(), item.carLocationType == CarLocationType.AIRPORT)
            binding.parking.bind(R.string.how_to_start_rental_car_location_parking, vl?.parking, isWaitMode, item.carLocationType == CarLocationType.AIRPORT)
            binding.aisle.bind(R.string.how_to_start_rental_car_location_aisle, vl?.aisle, isWaitMode, item.carLocationType == CarLocationType.AIRPORT)
            binding.level.bind(R.string.how_to_start_rental_car_location_level, vl?.level, isWaitMode, item.carLocationType != CarLocationType.DELIVERY)
            binding.place.bind(R.string.how_to_start_rental_car_location_place, vl?.place, isWaitMode, item.carLocationType != CarLocationType.DELIVERY)
            binding.parkingCostGroup.isVisible = item.carLocationType == CarLocationType.DELIVERY || item.carLocationType == CarLocationType.AIRPORT
            // The note shows only once the car is ready and the note has text. The text is set
            // even while hidden, with null mapped to an empty string.
            binding.deliveryNote.isVisible = item.isCarReady && !item.deliveryAdditionalNote.isNullOrBlank()
            binding.deliveryNote.text = item.deliveryAdditionalNote ?: ""
        }

        /**
         * Binds one label and value row so every field follows the same rules. A row is visible
         * only when isVisible allows it and it has something to show, either the clock or a
         * non-empty value. In clock mode the value text is still set but hidden.
         */
        fun ViewVehicleLocationInfoBinding.bind(labelRes: Int, value: String?, isClockIcon: Boolean, isVisible: Boolean) {
            vehicleInfoLabel.text = itemView.context.getString(labelRes)
            vehicleInfoValue.text = value
            clockIcon.isVisible = isClockIcon
            vehicleInfoValue.isVisible = !isClockIcon
            root.isVisible = (isClockIcon || !value.isNullOrEmpty()) && isVisible
        }
    }

    class ConvoyProgressViewHolder(val binding: ItemHowToStartRentalConvoyProgressBinding) :
        HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.ConvoyProgressBlock>(binding) {
        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            item as HowToStartMyRentalAdapterItem.ConvoyProgressBlock
            // Only the Driving state carries progress and a revised arrival time, and the cast
            // yields null for every other state.
            val driving = item.convoyProgressState as? com.briraren.app.core.manager.ConvoyProgressState.Driving
            // Until the car is on its way the bar stays empty and the planned time is shown.
            binding.convoyProgress.setMaxProgress(1f)
            // Progress is read against the fixed maximum of 1f set just above.
            binding.convoyProgress.setProgress(driving?.progress ?: 0f)
            binding.description.text = item.deliveryAddress
            // A revised arrival time from Driving takes precedence over the original one, and
            // DateUtil formats it using the view's context.
            binding.timeArrival.text = com.briraren.app.core.util.DateUtil.formatTime(
                driving?.newArrivalTime ?: item.originalTimeArrival, binding.root.context
            )
        }
    }

    class DeliveryInfoViewHolder(binding: ItemHowToStartRentalDeliveryInfoBinding) :
        HowToStartMyRentalViewHolder<HowToStartMyRentalAdapterItem.DeliveryInfoBlock>(binding) {
        override fun bindItem(item: HowToStartMyRentalAdapterItem) {
            // The cast only confirms the item type, and no view here is set from item data.
            item as HowToStartMyRentalAdapterItem.DeliveryInfoBlock
        }
    }
}
