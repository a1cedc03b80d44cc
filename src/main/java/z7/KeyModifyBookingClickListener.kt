/*
 * Handles two buttons on the key modify booking screen, and both read the presenter's current
 * booking. Action 0 opens the calendar navigation for extending that booking. Any other value
 * makes navigation visible and asks the data provider for a quotation on the booking's id.
 */
package z7

import android.view.View
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingDataProvider
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingPresenter
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingViewProxy

internal class KeyModifyBookingClickListener(val viewProxy: KeyModifyBookingViewProxy, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> (viewProxy.presenter as KeyModifyBookingPresenter).let {
                // openInstanceForExtension receives both the presenter's activity and its whole
                // booking, not just the id.
                createCalendarNavigation().openInstanceForExtension(
                    it.activity,
                    it.booking
                )
            }
            else -> (viewProxy.presenter as KeyModifyBookingPresenter).let {
                // setNavigationVisible(true) is called before fetchQuotation. The data provider
                // must be a KeyModifyBookingDataProvider, or the cast throws.
                it.setNavigationVisible(true)
                (it.dataProvider as KeyModifyBookingDataProvider).fetchQuotation(it.booking.id)
            }
        }
    }
}
