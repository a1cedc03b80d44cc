package listeners

import android.view.View
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterViewInterface
import com.briraren.app.ui.presentation.screens.help.HelpCenterMoreBookingsItem

/** The "see more" chip of the help center's bookings: opens the full list. */
class HelpMoreBookingClickListener(private val adapterInterface: HelpCenterAdapterViewInterface) : View.OnClickListener {
    override fun onClick(view: View) = adapterInterface.onItemClick(HelpCenterMoreBookingsItem)
}
