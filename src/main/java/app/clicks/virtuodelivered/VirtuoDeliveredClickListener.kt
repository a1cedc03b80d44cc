/*
 * Handles the two buttons of the delivered-car discovery screen. ACTION_CHECK_NOW logs an
 * analytics event, records that the discovery screen was seen, and opens the location search on
 * top. ACTION_DISMISS, and any other value, triggers the activity's back navigation.
 */
package app.clicks.virtuodelivered

import android.view.View
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.virtuodelivered.VirtuoDeliveredPresenter
import com.briraren.app.ui.presentation.screens.virtuodelivered.VirtuoDeliveredViewProxy

class VirtuoDeliveredClickListener(private val viewProxy: VirtuoDeliveredViewProxy, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            ACTION_CHECK_NOW -> {
                val presenter = viewProxy.presenter as VirtuoDeliveredPresenter
                val activity = presenter.activity
                presenter.analyticsManager.value.trackEvent(AnalyticsEvent("search_delivered", firebaseExtra = bundleOf("screen" to "discover virtuo delivered")))
                // Remember that the discover screen has been seen
                presenter.vPreference.preferences.edit {
                    putBoolean("pref_has_seen_dnc_discover", true)
                }
                // The search fragment is built from the presenter's activity that was captured
                // above.
                presenter.addFragment(NavigationUtil.createSearchLocationFragment(activity), false)
            }
            else -> (viewProxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
        }
    }

    companion object {

        /**
         * User wants to start a new search for a delivered car
         */
        const val ACTION_CHECK_NOW = 0

        /**
         * User goes back to the previous screen
         */
        const val ACTION_DISMISS = 1
    }
}
