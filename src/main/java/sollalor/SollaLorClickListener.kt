/*
 * Handles taps on the SollaLor proposal view. CLOSE goes back through the presenter's activity.
 * Any other mode logs an analytics event and opens the explanation fragment.
 */
package sollalor

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.screens.sollalor.SollaLorPresenter
import com.briraren.app.ui.presentation.screens.sollalor.SollaLorViewProxy
import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationFragment

class SollaLorClickListener(val viewProxy: SollaLorViewProxy, val mode: Int) : View.OnClickListener {

    companion object {
        val CLOSE = 0
    }

    override fun onClick(v: View) {
        when (mode) {
            CLOSE -> onClickOnClose()
            else -> onClickOnOpen()
        }
    }

    private fun onClickOnClose() {
        (viewProxy.getPresenter() as SollaLorPresenter).getActivity().onBackPressed()
    }

    private fun onClickOnOpen() {
        val sollaLorPresenter: SollaLorPresenter = (viewProxy.getPresenter() as SollaLorPresenter)
        val analyticsManager: AnalyticsManager = sollaLorPresenter.analyticsManager
        // The event is built with only a name, unlike the two-argument events in the other
        // listeners, and it is tracked before the fragment is added.
        analyticsManager.trackEvent(AnalyticsEvent("See_Offset_Description_From_Proposal"))
        sollaLorPresenter.addFragment(SollaLorExplanationFragment.newInstance(true), false)
    }
}
