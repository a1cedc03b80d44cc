/*
 * Handles both the toolbar menu click and the swipe-to-refresh gesture, reaching the presenter
 * through the view proxy it was given. The close item clears the presenter's isNative flag and
 * then triggers the activity's back action. A refresh hides the spinner, reloads the bookings and
 * re-renders the screen.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingDetailToolbarRefreshListener(
    private val proxy: BookingDetailViewProxy
) : Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener{


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // A null item, or any id other than action_close, returns false, so the click stays
        // unconsumed.
        return when (item?.itemId) {
            R.id.action_close -> {
                val presenter= proxy.presenter as BookingDetailPresenter
                presenter.isNative = false
                presenter.activity?.onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onRefresh() {
        val presenter= proxy.presenter as BookingDetailPresenter
        val viewProxy = presenter.view as BookingDetailViewProxy
        // The spinner is switched off before the reload starts, so no refresh indicator stays
        // visible while updateBookings runs.
        viewProxy.binding.swipeRefreshLayout.isRefreshing = false
        val dataProvider = presenter.dataProvider as BookingDetailDataProvider
        (dataProvider.presenter as BookingDetailPresenter).coroutineScope.launch(Dispatchers.Main) {
            // renderBooking is the callback handed to updateBookings, so the screen is redrawn
            // from the reloaded data.
            dataProvider.updateBookings { presenter.renderBooking() }
        }
    }
}
