/*
 * Turns a chip selection into a bookings filter and reports it to the view holder's interaction on
 * every change.
 */
package v5

import com.google.android.material.chip.ChipGroup
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewHolder

class FilterChoiceListener constructor(val holder: BookingsViewHolder.FiltersViewHolder) :
    ChipGroup.OnCheckedStateChangeListener {

    override fun onCheckedChanged(chipGroup: ChipGroup, checkedIds: List<Int>) {
        // Only the first checked id counts. An empty list, which gives null, or an id that matches
        // none of the three chips falls back to CURRENT.
        val filterType: BookingsAdapterItem.FilterType = when (checkedIds.firstOrNull()) {
            holder.binding.currentChoice.id -> BookingsAdapterItem.FilterType.CURRENT
            holder.binding.pastChoice.id -> BookingsAdapterItem.FilterType.PAST
            holder.binding.canceledChoice.id -> BookingsAdapterItem.FilterType.CANCELED
            else -> BookingsAdapterItem.FilterType.CURRENT
        }

        holder.interaction.onFilterChanged(filterType)
    }
}
