/*
 * Handles taps on the disconnection screen. REPORT_FRAUD_MODE logs analytics events and opens the
 * Intercom messages space. Any other mode logs out and restarts through the presenter's data
 * provider.
 */
package disconnection

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectViewProxy
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectionDataProvider
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectionPresenter
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class DisconnectionClickListener(val viewProxy: DisconnectViewProxy, val mode: Int) : View.OnClickListener {

    companion object {
        val REPORT_FRAUD_MODE = 0
    }

    override fun onClick(v: View) {
        when (mode) {
            REPORT_FRAUD_MODE -> onClickReportFraud()
            else -> onClickBackToLogin()
        }
    }

    private fun onClickReportFraud() {
        val presenter = viewProxy.getPresenter() as DisconnectionPresenter

        // Unlike the other listeners, this one reads analyticsManager through .value, so the
        // presenter exposes the manager inside a wrapper.
        val analyticsManager: AnalyticsManager = presenter.analyticsManager.value
        analyticsManager.trackEvent(
            AnalyticsEvent("Report a fraud", "Report_A_Fraud")
        )

        presenter.analyticsManager.value.trackStartChat(null)

        // This call comes after both tracking calls, so the events are recorded before the
        // messages view is presented.
        Intercom.client().present(IntercomSpace.Messages)
    }

    private fun onClickBackToLogin() {
        ((viewProxy.getPresenter() as DisconnectionPresenter).dataProvider as DisconnectionDataProvider).logoutAndRestart()
    }
}
