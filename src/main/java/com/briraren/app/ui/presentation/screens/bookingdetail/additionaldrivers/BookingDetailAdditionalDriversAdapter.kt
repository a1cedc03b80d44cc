/*
 * Shows a booking's additional drivers as a diffed list, or a single "no drivers" row.
 * `getItemViewType` turns each item's subtype into a layout id, `onCreateViewHolder` picks the
 * matching holder from that id, and `onBindViewHolder` fills it from the item at that position.
 * The driver-info row gets its name, status label and icon, initials or a loaded picture, and a
 * remove button that calls back into the interaction with that item. The empty row has no data to
 * bind.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldrivers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemBookingDetailsAdditionalDriverInfoBinding
import com.briraren.app.databinding.ItemBookingDetailsNoDriversAddedBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewInteraction
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewProxy
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class BookingDetailAdditionalDriversAdapter(
    context: Context,
    private val interaction: BookingDetailViewInteraction
) : ListAdapter<BookingDetailAdapterItem.AdditionalDriverItem, AdditionalDriversViewHolder<*>>(
    SimpleDiffUtilItemCallback()
) {
    /**
     * The inflater is built once from the constructor context and reused for every row created.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Layout resource ids double as view types, so `onCreateViewHolder` can compare `viewType`
     * against them directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            BookingDetailAdapterItem.AdditionalDriverItem.AddNewDriver -> R.layout.item_booking_details_no_drivers_added
            is BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem -> R.layout.item_booking_details_additional_driver_info
        }
    }

    override fun onBindViewHolder(holder: AdditionalDriversViewHolder<*>, position: Int) {
        val item = getItem(position)
        when (holder) {
            is AdditionalDriversViewHolder.AdditionalDriverInfoViewHolder -> with(holder) {
                // This cast holds because `getItemViewType` maps only `DriverInfoItem` to the
                // layout that creates this holder.
                item as BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem
                binding.name.text = item.name

                when (item.status) {
                    // NONE clears the label but leaves the icon image as it was, since the icon is
                    // hidden below.
                    BookingDetailAdapterItem.AdditionalDriverStatus.NONE -> binding.statusLabel.text =
                        ""
                    BookingDetailAdapterItem.AdditionalDriverStatus.UNCONFIRMED -> {
                        binding.statusLabel.text = itemView.context.getString(
                            R.string.booking_detail_additional_drivers_status_unconfirmed
                        )
                        binding.statusIcon.setImageResource(R.drawable.ic_phoenix_clock_small)
                    }
                    BookingDetailAdapterItem.AdditionalDriverStatus.REFUSED -> {
                        binding.statusLabel.text = itemView.context.getString(
                            R.string.booking_detail_additional_drivers_status_refused
                        )
                        binding.statusIcon.setImageResource(R.drawable.ic_phoenix_close_red)
                    }
                    BookingDetailAdapterItem.AdditionalDriverStatus.CONFIRMED -> {
                        binding.statusLabel.text = itemView.context.getString(
                            R.string.booking_detail_additional_drivers_status_confirmed
                        )
                        binding.statusIcon.setImageResource(R.drawable.ic_phoenix_green_check)
                    }
                }

                // Visibility is reset on every bind because holders are recycled: a row that was
                // once NONE would otherwise stay GONE.
                binding.statusIcon.visibility =
                    if (item.status == BookingDetailAdapterItem.AdditionalDriverStatus.NONE) View.GONE else View.VISIBLE

                // For example, "Jean-Luc Picard" splits into "Jean-Luc" and "Picard", is filtered
                // to "JeanLuc" and "Picard", and becomes "JP". A single word gives one letter, and
                // an empty name gives "". The else branch needs the interaction to be a
                // `BookingDetailViewProxy`, or the cast throws.
                if (item.pictureUrl.isNullOrBlank()) {
                    // no picture: show the first letters of the first two words of the name
                    binding.initials.text = item.name
                        .split(" ")
                        .map { it.filter { c -> c.isLetterOrDigit() } }
                        .filter { it.isNotBlank() }
                        .let {
                            "${it.getOrNull(0)?.take(1).orEmpty()}${it.getOrNull(1)?.take(1).orEmpty()}".uppercase()
                        }

                    // show the image placeholder
                    binding.picture.setImageResource(R.drawable.bg_oval_phoenix_beige)
                } else {
                    (interaction as BookingDetailViewProxy).picassoLoader.loadWithPlaceholder(
                        binding.picture, item.pictureUrl, R.drawable.bg_oval_phoenix_beige
                    )
                }

                // we set the click listener
                binding.removeAction.setOnClickListener {
                    // The lambda captures this bind's item, and each rebind replaces the listener,
                    // so a recycled row removes its current driver.
                    interaction.onRemoveAdditionalDriverClicked(item)
                }
                // Non-removable drivers hide the button entirely, so its listener can't fire.
                binding.removeAction.isVisible = item.removable
            }
            is AdditionalDriversViewHolder.NoDriversAddedViewHolder -> {
                // The cast only checks the type, because `AddNewDriver` is compared as a single
                // value in `getItemViewType`.
                item as BookingDetailAdapterItem.AdditionalDriverItem.AddNewDriver
                // no need to do something on this view holder
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdditionalDriversViewHolder<*> {
        // Any `viewType` other than the driver-info layout falls through to the empty-state
        // holder.
        return if (viewType == R.layout.item_booking_details_additional_driver_info) {
            val binding = ItemBookingDetailsAdditionalDriverInfoBinding.inflate(
                inflater, parent, false
            )
            return AdditionalDriversViewHolder.AdditionalDriverInfoViewHolder(binding, interaction)
        } else {
            val binding =
                ItemBookingDetailsNoDriversAddedBinding.inflate(inflater, parent, false)
            return AdditionalDriversViewHolder.NoDriversAddedViewHolder(binding)
        }
    }
}
