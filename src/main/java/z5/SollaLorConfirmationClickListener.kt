/*
 * Sends a click to one of two presenter actions, chosen by the action code fixed at construction.
 * Code 0 calls isSyveFenVerifyPictures. Any other value records an analytics event and adds
 * SollaLorExplanationFragment.
 */
package z5

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation.SollaLorConfirmationPresenter
import com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation.SollaLorConfirmationViewProxy
import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationFragment

class SollaLorConfirmationClickListener(val viewProxy: SollaLorConfirmationViewProxy, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Each branch casts the proxy's presenter to SollaLorConfirmationPresenter, so any
            // other presenter type throws ClassCastException.
            0 -> (viewProxy.presenter as SollaLorConfirmationPresenter).isSyveFenVerifyPictures()
            else -> (viewProxy.presenter as SollaLorConfirmationPresenter).let {
                it.analyticsManager.trackEvent(
                    AnalyticsEvent("See_Offset_Description_From_Confirmation")
                )
                // The event is tracked before addFragment runs, so it is recorded even if adding
                // the fragment throws.
                it.addFragment(SollaLorExplanationFragment.newInstance(false), false)
            }
        }
    }
}
