/*
 * Handles taps on the give-up screen's two buttons. Action 0 goes back through the presenter's
 * activity. Any other action runs the step for the presenter's mode: it either starts the booking
 * cancellation in the data provider, or drops the in-progress booking and returns to the
 * reservation tab.
 */
package com.briraren.app.ui.presentation.screens.bookinggiveup

import kotlinx.coroutines.plus
import android.view.View
import com.briraren.app.ui.presentation.BottomBarable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingGiveUpClickListener(val proxy: BookingGiveUpViewProxy, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // The !! throws if no activity is attached to the presenter when the button is tapped.
            0 -> (proxy.presenter as BookingGiveUpPresenter).activity!!.onBackPressed()
            else -> {
                val presenter = proxy.presenter as BookingGiveUpPresenter
                val provider = presenter.dataProvider as BookingGiveUpDataProvider
                when(presenter.mode) {
                    BookingGiveUpFragment.Mode.CANCEL_BOOKING -> {
                        presenter.setNavigationVisible(true)
                        (presenter.view as BookingGiveUpViewProxy).setActionsEnabled(true)
                        // The request chain runs in the presenter's scope, on the main thread.
                        provider.cancel((provider.presenter as BookingGiveUpPresenter).scope + Dispatchers.Main)
                    }
                    // Leaving a booking in progress switches the tab first, then clears both the
                    // search result and the pending booking request held by the provider's
                    // managers.
                    BookingGiveUpFragment.Mode.GIVE_UP_IN_PROGRESS -> {
                        presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                        provider.searchManager.clearResult()
                        provider.pendingBookingManager.setBookingRequest(null)
                    }
                    else -> Unit
                }
            }
        }
    }
}
