/*
 * Handles the two buttons of the end-rental modal. Code 0 logs an end-later event and dismisses
 * the dialog that hosts the tapped view. Any other code logs an end-rental event, dismisses the
 * dialog, and then navigates to the next screen for the current booking taken from the data
 * provider's bookings.
 */
package app.listeners.endrentalmodal

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.endrentalmodal.SyveFenModalDataProvider
import com.briraren.app.ui.presentation.screens.endrentalmodal.SyveFenModalPresenter
import com.briraren.app.ui.presentation.screens.endrentalmodal.SyveFenModalViewProxy
import com.briraren.app.ui.presentation.screens.privevo.PriveVoFragment

class SyveFenModalClickListener(viewProxy: SyveFenModalViewProxy, action: Int) : View.OnClickListener {

    private val viewProxy: SyveFenModalViewProxy = viewProxy
    private val action: Int = action

    override fun onClick(view: View) {
        val presenter = viewProxy.getPresenter() as SyveFenModalPresenter
        when (action) {
            ACTION_END_LATER -> {
                presenter.analyticsManager.track(AnalyticsEvent("lock_car_end_later"))
                // findFragment walks up from the tapped view to its hosting DialogFragment. It
                // throws if the view is not inside one.
                FragmentManager.findFragment<DialogFragment>(view).dismiss()
            }
            else -> {
                presenter.analyticsManager.track(AnalyticsEvent("lock_car_end_rental"))
                FragmentManager.findFragment<DialogFragment>(view).dismiss()
                val bookings = (presenter.dataProvider as SyveFenModalDataProvider).bookings
                // The dialog is dismissed before this navigation. The !! requires a non-null
                // current booking at this point and throws otherwise.
                presenter.navigateTo(PriveVoFragment.newInstance(bookings.currentBooking!!), false)
            }
        }
    }

    private companion object {
        private const val ACTION_END_LATER = 0
    }
}
