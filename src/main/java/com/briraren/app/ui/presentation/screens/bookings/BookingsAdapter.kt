/*
 * Backs the bookings list by mapping each BookingsAdapterItem subtype to a row layout and view
 * holder. getItemViewType returns a layout resource id as the view type. onCreateViewHolder
 * switches on that same id to inflate the matching binding and build the holder. onBindViewHolder
 * then hands the item at that position to the holder. BookingsDiffUtilItemCallback tells
 * ListAdapter which rows are the same item and whether they need rebinding when a new list is
 * submitted.
 */
package com.briraren.app.ui.presentation.screens.bookings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemBookingsCurrentFutureRentalBinding
import com.briraren.app.databinding.ItemBookingsEmptyContentBinding
import com.briraren.app.databinding.ItemBookingsFiltersBinding
import com.briraren.app.databinding.ItemBookingsHeaderTitleBinding
import com.briraren.app.databinding.ItemBookingsLoadMoreBinding
import com.briraren.app.databinding.ItemBookingsNoRentalYetBinding
import com.briraren.app.databinding.ItemBookingsPastCanceledRentalBinding
import com.briraren.app.databinding.ItemBookingsPendingRentalBinding
import com.briraren.app.databinding.ItemBookingsSectionTitleBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

/**
 * [ListAdapter] that shows the [BookingsAdapterItem]s of the bookings screen.
 */
class BookingsAdapter(
    context: Context,
    private val interactionInterface: BookingsViewInteraction
) :
    ListAdapter<BookingsAdapterItem, BookingsViewHolder<*>>(BookingsDiffUtilItemCallback()) {
    /**
     * The inflater is created once from the constructor context and reused for every holder.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: BookingsViewHolder<*>, position: Int) {
        // This unchecked cast holds only because onCreateViewHolder built this holder for the view
        // type that getItemViewType chose for the item at the same position.
        @Suppress("UNCHECKED_CAST")
        (holder as BookingsViewHolder<BookingsAdapterItem>).bind(getItem(position))
    }

    /**
     * Layout ids serve as view types, so each row kind gets its own id, and onCreateViewHolder
     * must switch on exactly these ids. Because this when is used as a value and has no else
     * branch, a new BookingsAdapterItem subtype will not compile until it gets a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is BookingsAdapterItem.EmptyContentText -> R.layout.item_bookings_empty_content
            // NoRentalYet is matched by equality rather than with is, so it is a single object
            // instance.
            BookingsAdapterItem.NoRentalYet -> R.layout.item_bookings_no_rental_yet
            is BookingsAdapterItem.CurrentAndFutureRental -> R.layout.item_bookings_current_future_rental
            is BookingsAdapterItem.PendingRental -> R.layout.item_bookings_pending_rental
            is BookingsAdapterItem.LoadMore -> R.layout.item_bookings_load_more
            is BookingsAdapterItem.PastAndCanceledRental -> R.layout.item_bookings_past_canceled_rental
            is BookingsAdapterItem.Section -> R.layout.item_bookings_section_title
            is BookingsAdapterItem.Header -> R.layout.item_bookings_header_title
            is BookingsAdapterItem.Filter -> R.layout.item_bookings_filters
        }
    }

    /**
     * Only the rental, no-rental-yet, filter and load-more holders receive interactionInterface to
     * report clicks. Any view type not listed, the load-more layout included, falls through to
     * LoadMoreViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingsViewHolder<*> {
        return when (viewType) {
            R.layout.item_bookings_current_future_rental ->
                BookingsViewHolder.CurrentAndFutureRentalViewHolder(
                    ItemBookingsCurrentFutureRentalBinding.inflate(layoutInflater, parent, false),
                    interactionInterface
                )
            R.layout.item_bookings_empty_content ->
                BookingsViewHolder.EmptyContentViewHolder(
                    ItemBookingsEmptyContentBinding.inflate(layoutInflater, parent, false)
                )
            R.layout.item_bookings_no_rental_yet ->
                BookingsViewHolder.NoRentalYetViewHolder(
                    ItemBookingsNoRentalYetBinding.inflate(layoutInflater, parent, false),
                    interactionInterface
                )
            R.layout.item_bookings_past_canceled_rental ->
                BookingsViewHolder.PastAndCanceledRentalViewHolder(
                    ItemBookingsPastCanceledRentalBinding.inflate(layoutInflater, parent, false),
                    interactionInterface
                )
            R.layout.item_bookings_pending_rental ->
                BookingsViewHolder.PendingRentalViewHolder(
                    ItemBookingsPendingRentalBinding.inflate(layoutInflater, parent, false),
                    interactionInterface
                )
            R.layout.item_bookings_section_title ->
                BookingsViewHolder.SectionTitleViewHolder(
                    ItemBookingsSectionTitleBinding.inflate(layoutInflater, parent, false)
                )
            R.layout.item_bookings_header_title ->
                BookingsViewHolder.HeaderTitleViewHolder(
                    ItemBookingsHeaderTitleBinding.inflate(layoutInflater, parent, false)
                )
            R.layout.item_bookings_filters ->
                BookingsViewHolder.FiltersViewHolder(
                    ItemBookingsFiltersBinding.inflate(layoutInflater, parent, false),
                    interactionInterface
                )
            else ->
                BookingsViewHolder.LoadMoreViewHolder(
                    ItemBookingsLoadMoreBinding.inflate(layoutInflater, parent, false),
                    interactionInterface
                )
        }
    }

    /**
     * Compares two [BookingsAdapterItem]s; rentals are matched by their booking id.
     */
    internal class BookingsDiffUtilItemCallback : SimpleDiffUtilItemCallback<BookingsAdapterItem>() {
        /**
         * Two Filter rows always count as equal in content, so resubmitting the list never rebinds
         * the filter row even if its data changed.
         */
        override fun areContentsTheSame(
            oldItem: BookingsAdapterItem,
            newItem: BookingsAdapterItem
        ): Boolean {
            return if (oldItem is BookingsAdapterItem.Filter && newItem is BookingsAdapterItem.Filter) {
                true
            } else {
                // Every other pair is compared by the inherited SimpleDiffUtilItemCallback logic.
                super.areContentsTheSame(oldItem, newItem)
            }
        }

        /**
         * Rental rows are identified by booking id, so a booking whose fields change keeps its
         * row, and areContentsTheSame then decides whether to rebind it. Rows of different rental
         * kinds never match: a booking moving from current to past gets a new row.
         */
        override fun areItemsTheSame(
            oldItem: BookingsAdapterItem,
            newItem: BookingsAdapterItem
        ): Boolean {
            return when {
                oldItem is BookingsAdapterItem.PastAndCanceledRental && newItem is BookingsAdapterItem.PastAndCanceledRental -> {
                    oldItem.booking.id == newItem.booking.id
                }
                oldItem is BookingsAdapterItem.CurrentAndFutureRental && newItem is BookingsAdapterItem.CurrentAndFutureRental -> {
                    oldItem.booking.id == newItem.booking.id
                }
                oldItem is BookingsAdapterItem.PendingRental && newItem is BookingsAdapterItem.PendingRental -> {
                    oldItem.booking.id == newItem.booking.id
                }
                // There is at most one filter row, so any two Filter items are treated as the same
                // row.
                oldItem is BookingsAdapterItem.Filter && newItem is BookingsAdapterItem.Filter -> {
                    true
                }
                else -> {
                    // All other pairs match by runtime class name. For example, two Section items
                    // are the same row whatever their titles, while a Section and a Header never
                    // are.
                    oldItem::class.java.name == newItem::class.java.name
                }
            }
        }
    }
}
