/*
 * Handles clicks on the business screen. Case 0 logs a "v4b_contact_us" analytics event that
 * records whether the user is logged in. It then shows a WebviewFragment in V4BForm mode through
 * the presenter. Any other caseId triggers the activity's back-press handling. The view proxy's
 * presenter must be a VirtuoForBusinessPresenter for case 0, and a BasePresenter otherwise.
 */
package business

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessDataProvider
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessPresenter
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessViewProxy
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment

class VirtuoForBusinessClickListener(private val viewProxy: VirtuoForBusinessViewProxy, private val caseId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val presenter = viewProxy.presenter as VirtuoForBusinessPresenter
                val analyticsManager = presenter.analyticsManager
                // The login state is read at click time, so the event reflects the state at the
                // moment of the click.
                val isConnected = (presenter.dataProvider as VirtuoForBusinessDataProvider).userManager.isLoggedIn()
                analyticsManager.trackEvent(AnalyticsEvent("v4b_contact_us", params = bundleOf("user_connected" to isConnected)))
                val fragment = WebviewFragment()
                // The mode is passed in the fragment's arguments, which must be set before the
                // fragment is shown.
                fragment.arguments = bundleOf("param_webview_mode" to WebviewFragment.WebViewMode.V4BForm)
                presenter.showFragment(fragment, false)
            }
            else -> (viewProxy.presenter as BasePresenter<*, *>).getActivity().onBackPressed()
        }
    }
}
