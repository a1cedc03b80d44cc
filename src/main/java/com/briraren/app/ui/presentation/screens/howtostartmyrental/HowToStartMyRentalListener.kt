/*
 * Routes three kinds of input on the "how to start my rental" screen to its presenter: toolbar
 * menu clicks, swipe-to-refresh gestures and map taps. Every handler casts viewProxy.presenter to
 * HowToStartMyRentalPresenter, so a different presenter type fails with ClassCastException. The
 * instance holds only the view proxy and no state of its own, so separate instances behave alike.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HowToStartMyRentalListener(
    private val viewProxy: HowToStartMyRentalViewProxy
) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener, GoogleMap.OnMapClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close action sets isNative to false before the back press, so the presenter sees
            // the flag while leaving. Returning true consumes the click, and any other item
            // returns false.
            R.id.action_close -> {
                (viewProxy.presenter as HowToStartMyRentalPresenter).run {
                    isNative = false
                    activity.onBackPressed()
                }
                true
            }
            else -> false
        }
    }

    override fun onRefresh() {
        val presenter = (viewProxy.presenter as HowToStartMyRentalPresenter)
        // The spinner is hidden at once, before the reload is launched, not when the data arrives.
        viewProxy.viewBinding.swipeRefreshLayout.isRefreshing = false
        val dataProvider = presenter.dataProvider as HowToStartMyRentalDataProvider
        // Force a refresh of the data on the main dispatcher
        presenter.coroutineScope.launch(Dispatchers.Main) {
            dataProvider.forceRefresh()
        }
    }

    /**
     * The tapped position is ignored, so any tap opens directions.
     */
    override fun onMapClick(latLng: LatLng) {
        (viewProxy.presenter as HowToStartMyRentalPresenter).openDirections()
    }
}
