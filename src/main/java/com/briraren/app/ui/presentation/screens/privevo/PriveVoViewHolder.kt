/*
 * Binds each row of the car return list (section titles, station or delivery location blocks,
 * their return instructions and a fixed warning note) into its view binding. Each holder subclass
 * is typed to one PriveVoAdapterItem subtype and fills its views in bind. Click listeners are set
 * either once at construction or again on every bind. Image loading and the presenter are reached
 * by casting the interaction to PriveVoViewProxy. The shared setLocationTitle picks a heading by
 * location kind and hides the message when none applies.
 */
package com.briraren.app.ui.presentation.screens.privevo

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.briraren.app.ui.presentation.screens.fullscreenpicture.FullScreenPictureFragment
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.databinding.ItemPriveVoDeliveryBinding
import com.briraren.app.databinding.ItemPriveVoDeliveryInstructionsBinding
import com.briraren.app.databinding.ItemPriveVoSectionHeaderBinding
import com.briraren.app.databinding.ItemPriveVoStationBinding
import com.briraren.app.databinding.ItemPriveVoStationInstructionsBinding
import com.briraren.app.databinding.ItemPriveVoWarningNoteBinding
import com.briraren.app.ui.view.PhoenixInformativeMessage
import com.virtuo.customer.R
import privevo.PriveVoDeliveryClickListener
import privevo.PriveVoStationClickListener

/**
 * Base for every holder on this screen; each subclass binds exactly one
 * PriveVoAdapterItem subtype, fixed by T.
 */
internal abstract class PriveVoViewHolder<T : PriveVoAdapterItem>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Holders are recycled, so each bind must set every view state it changes, or values from the
     * previous item stay visible.
     */
    abstract fun bind(item: T)

    class SectionHeaderViewHolder(private val binding: ItemPriveVoSectionHeaderBinding) : PriveVoViewHolder<PriveVoAdapterItem.SectionHeader>(binding) {
        override fun bind(item: PriveVoAdapterItem.SectionHeader) {
            // getString throws Resources.NotFoundException if titleStringResId is not a valid
            // string resource.
            binding.root.text = itemView.context.getString(item.titleStringResId)
        }
    }

    class StationViewHolder(
        private val binding: ItemPriveVoStationBinding,
        val interaction: PriveVoViewInteraction
    ) : PriveVoViewHolder<PriveVoAdapterItem.StationBlock>(binding) {

        init {
            // These two listeners are set once per holder rather than in bind, so they stay the
            // same across rebinding; each gets this holder and a click type code.
            binding.returningEarlier.setOnClickListener(PriveVoStationClickListener(this, CLICK_TYPE_EARLY))
            binding.returningLate.setOnClickListener(PriveVoStationClickListener(this, CLICK_TYPE_LATE))
        }

        override fun bind(item: PriveVoAdapterItem.StationBlock) {
            val station = item.bookingLocation

            val partner = station.parking
            // Null when pedestrianAccess is null or empty; only the first terminal is ever shown.
            val terminal = partner.pedestrianAccess?.firstOrNull()

            // The interaction passed in must be a PriveVoViewProxy, or this cast throws
            // ClassCastException.
            val picassoLoader = (interaction as PriveVoViewProxy).picassoLoader.value
            picassoLoader.loadWithOptionalPlaceholder(binding.location.departureLocationImage, partner.thumbImageUrl, -1)
            binding.location.departureLocationName.text = station.postalAddress
            // With hasMultipleTerminals true and terminal null the address is hidden; with false
            // and null it stays visible but has no text.
            binding.location.departureAddress.text = terminal?.fullAddress
            // Hidden only when several terminals exist and none is known
            binding.location.departureAddress.isVisible = !(item.hasMultipleTerminals && terminal == null)
            setLocationTitle(binding.bookingDetailInfo, station)

            // The button appears only for a single terminal, since there is then one place to go.
            binding.goToStation.isVisible = !item.hasMultipleTerminals

            if (!item.hasMultipleTerminals) {
                binding.goToStation.setOnClickListener(PriveVoStationClickListener(this, CLICK_TYPE_LOCATION))
            } else {
                binding.goToStation.setOnClickListener(null)
            }
        }

        private companion object {
            /**
             * Codes passed to PriveVoStationClickListener to tell the three buttons apart; they
             * are private to this holder, and the delivery holder declares its own copies.
             */
            const val CLICK_TYPE_LOCATION = 0
            const val CLICK_TYPE_EARLY = 1
            const val CLICK_TYPE_LATE = 2
        }
    }

    class DeliveryViewHolder(
        private val binding: ItemPriveVoDeliveryBinding,
        val interaction: PriveVoViewInteraction
    ) : PriveVoViewHolder<PriveVoAdapterItem.DeliveryBlock>(binding) {

        private companion object {
            const val CLICK_TYPE_LOCATION = 0
            const val CLICK_TYPE_EARLY = 1
            const val CLICK_TYPE_LATE = 2
        }

        override fun bind(item: PriveVoAdapterItem.DeliveryBlock) {
            // All three delivery listeners are recreated on every bind, unlike the station holder.
            binding.goToAddress.setOnClickListener(PriveVoDeliveryClickListener(this, CLICK_TYPE_LOCATION))
            binding.returningEarlier.setOnClickListener(PriveVoDeliveryClickListener(this, CLICK_TYPE_EARLY))
            binding.returningLate.setOnClickListener(PriveVoDeliveryClickListener(this, CLICK_TYPE_LATE))

            val bookingLocation = item.bookingLocation
            binding.originalAddress.run {
                // The address agreed for this booking, or the one first given when it was not changed.
                val address = bookingLocation.deliveryAddress ?: bookingLocation.originalDeliveryAddress
                // Both visibilities are set on each bind so a recycled view always shows the map
                // thumbnail and never the location photo.
                departureDeliveryMapImage.visibility = View.VISIBLE
                departureLocationImage.visibility = View.GONE
                departureLocationName.text = address.streetAddress
                departureAddress.text = address.cityLine
            }

            // Passing the flag lets a Delivery location get the drop-off-zone heading instead of
            // the delivery one.
            setLocationTitle(binding.bookingDetailInfo, bookingLocation, item.isDropOffZoneFeatureEnabled)
        }
    }

    class StationCarReturnInstructionsViewHolder(
        private val binding: ItemPriveVoStationInstructionsBinding,
        val interaction: PriveVoViewInteraction
    ) : PriveVoViewHolder<PriveVoAdapterItem.StationCarReturnBlock>(binding) {

        private companion object {
            const val CLICK_TYPE_INSTRUCTIONS = 2
        }

        override fun bind(item: PriveVoAdapterItem.StationCarReturnBlock) = with(binding) {
            // The bound item is handed to the click handler, so the click reports the item this
            // holder currently shows.
            // Tapping the instructions shows the parking picture full screen.
            root.setOnClickListener {
                // With no parkingImageUrl the tap does nothing.
                item.parkingImageUrl?.let { url ->
                    ((interaction as PriveVoViewProxy).presenter as PriveVoPresenter)
                        .addFragment(FullScreenPictureFragment.newInstance(url, null, false), false)
                }
            }
            // The loader is still called when the URL is null; only the group's visibility depends
            // on it.
            stationImagesGroup.isVisible = item.parkingImageUrl != null
            (interaction as PriveVoViewProxy).picassoLoader.value.loadWithOptionalPlaceholder(parkingImage, item.parkingImageUrl, -1)

            instructions.text = item.syveFenDescription
            // Returning Unit makes the with expression match bind's Unit return type.
            Unit
        }
    }

    class DeliveryCarReturnInstructionsViewHolder(
        private val binding: ItemPriveVoDeliveryInstructionsBinding
    ) : PriveVoViewHolder<PriveVoAdapterItem.DeliveryCarReturnBlock>(binding) {

        @Suppress("CyclomaticComplexMethod")
        override fun bind(item: PriveVoAdapterItem.DeliveryCarReturnBlock) = with(binding) {
            instructions.text = itemView.context.getString(
                if (item.isDropOffZoneFeatureEnabled) {
                    R.string.how_to_return_my_car_dropoff_content_body
                } else {
                    R.string.how_to_return_my_car_delivery_content_body
                }
            )

            if (item.isDropOffZoneFeatureEnabled) {
                // item.mapView is one View instance, and a View may have only one parent, so it is
                // first detached from whatever container held it, possibly another holder's, or
                // addView would throw IllegalStateException; removeAllViews drops anything this
                // container held before.
                mapView.removeAllViews()
                (item.mapView.parent as? ViewGroup)?.removeView(item.mapView)
                mapView.addView(item.mapView)
            }
            // When the flag is off the container is hidden, but a map added by an earlier bind is
            // not removed from it.
            mapContainer.isVisible = item.isDropOffZoneFeatureEnabled
            Unit
        }
    }

    class WarningNoteViewHolder(binding: ItemPriveVoWarningNoteBinding) : PriveVoViewHolder<PriveVoAdapterItem.WarningBlock>(binding) {
        override fun bind(item: PriveVoAdapterItem.WarningBlock) {
            // The warning note has no dynamic content
        }
    }

    companion object {
        /**
         * A Station whose parking has an airport gets the airport title, otherwise the station
         * title. A Delivery gets the drop-off-zone title only when the flag is true, otherwise the
         * delivery title. Unknown yields 0.
         */
        fun setLocationTitle(messageTextView: PhoenixInformativeMessage, bookingLocation: BookingLocation, isDropOffZoneFeatureEnabled: Boolean = false) {
            val titleStringResId = when (bookingLocation) {
                is BookingLocation.Station -> if (bookingLocation.parking.airport != null) {
                    R.string.how_to_return_my_car_one_way_rental_airport_title
                } else {
                    R.string.how_to_return_my_car_one_way_rental_station_title
                }

                is BookingLocation.Delivery -> if (isDropOffZoneFeatureEnabled) {
                    R.string.how_to_return_my_car_one_way_rental_drop_off_zone_title
                } else {
                    R.string.how_to_return_my_car_one_way_rental_delivery_title
                }

                is BookingLocation.Unknown -> 0
            }

            // 0 means no title, so the message is hidden and its old text is left untouched.
            messageTextView.isVisible = titleStringResId != 0
            if (titleStringResId != 0) messageTextView.setText(titleStringResId)
        }
    }
}
