/*
 * Forwards a click on a help-centre booking row to the holder's adapter interface with this row's
 * booking item; both caseId branches make the same call, so caseId does not change the outcome.
 */
package app.ui.help

import android.view.View
import com.briraren.app.ui.presentation.screens.help.HelpCenterBookingItem
import com.briraren.app.ui.presentation.screens.help.HelpHomeBookingViewHolder

internal class HelpHomeBookingClickListener(
    private val holder: HelpHomeBookingViewHolder,
    private val bookingItem: HelpCenterBookingItem,
    private val caseId: Int,
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (caseId) {
            0 -> {
                holder.helpCenterAdapterInterface.onItemClick(bookingItem)
            }

            else -> {
                holder.helpCenterAdapterInterface.onItemClick(bookingItem)
            }
        }
    }
}
