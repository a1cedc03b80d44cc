package app.melteren.listener

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.presentation.screens.melteren.MelteRenPresenter
import com.briraren.app.ui.presentation.screens.melteren.MelteRenViewProxy

class MelteRenClickListener (private val viewProxy: MelteRenViewProxy, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Mode 0 logs a screen event, then opens the search-location fragment. Any other mode
            // only goes back. A presenter that is not a MelteRenPresenter throws
            // ClassCastException.
            0 -> {
                (viewProxy.presenter as MelteRenPresenter).apply {
                    analyticsManager.trackEvent(
                        AnalyticsEvent.createScreenEvent(
                            "discover virtuo"
                        )
                    )

                    addFragment(
                        NavigationUtil.createSearchLocationFragment(
                            activity
                        ),
                        false
                    )
                }
            }

            else -> (viewProxy.presenter as MelteRenPresenter).activity.onBackPressed()
        }
    }
}
