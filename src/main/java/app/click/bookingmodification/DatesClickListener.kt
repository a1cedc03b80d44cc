/*
 * Forwards a click to the dates view holder's interaction. Mode 0 reports a date selection, and
 * any other mode reports a price update.
 */
package app.click.bookingmodification

import android.view.View
import com.briraren.app.ui.presentation.screens.bookingmodification.BookingModificationViewHolder

class DatesClickListener(viewHolder: BookingModificationViewHolder.DatesViewHolder?, val mCardMode: Int) :
    View.OnClickListener {
    val _ViewHolder: BookingModificationViewHolder.DatesViewHolder? = viewHolder
    public override fun onClick(paramView: View) {
        when (mCardMode) {
            0 -> {
                run {
                    // Both the view holder and its interaction must be non-null when the click
                    // arrives; either !! throws otherwise.
                    _ViewHolder!!.interaction!!.onDateSelected()
                }
            }

            else -> {
                run {
                    _ViewHolder!!.interaction!!.onPriceUpdated()
                }
            }
        }
    }
}
