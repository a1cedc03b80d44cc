/*
 * Handles two clicks on the how-it-works screen. Kind 0 records a "discover acme" screen event and
 * adds the search location fragment, and any other kind goes back through the host activity.
 */
package app.ui.howdoesitwork

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.howdoesitwork.HowDoesItWorkPresenter
import com.briraren.app.ui.presentation.screens.howdoesitwork.HowDoesItWorkViewProxy

class HowDoesItWorkClickListener(val proxy: HowDoesItWorkViewProxy, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val presenter = (proxy.presenter as HowDoesItWorkPresenter)
                presenter.analyticsManager.trackEvent(AnalyticsEvent.createScreenEvent("discover acme"))
                // activity!! throws if the presenter has no activity.
                presenter.addFragment(NavigationUtil.createSearchLocationFragment(presenter.activity!!), false)
            }
            else -> (proxy.presenter as BasePresenter<*, *>).activity!!.onBackPressed()
        }
    }
}
