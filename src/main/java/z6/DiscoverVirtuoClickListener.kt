/*
 * Dispatches clicks on the discover screen by action code. Code 0 adds CreateAccountNameFragment,
 * 1 adds LoginFragment, and 2 calls the activity's onBackPressed. Any other value records an
 * analytics event, then opens a WebviewFragment built from a value in the configuration loader's
 * result cache.
 */
package z6

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameFragment
import com.briraren.app.ui.presentation.screens.discovervirtuo.DiscoverVirtuoDataProvider
import com.briraren.app.ui.presentation.screens.discovervirtuo.DiscoverVirtuoPresenter
import com.briraren.app.ui.presentation.screens.discovervirtuo.DiscoverVirtuoViewProxy
import com.briraren.app.ui.presentation.screens.login.LoginFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment

class DiscoverVirtuoClickListener(val viewProxy: DiscoverVirtuoViewProxy, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (viewProxy.presenter as DiscoverVirtuoPresenter).addFragment(CreateAccountNameFragment(), false)
            1 -> (viewProxy.presenter as DiscoverVirtuoPresenter).addFragment(
                LoginFragment(),
                false
            )
            // The back press goes through the presenter's activity, so this behaves like the
            // system back button.
            2 -> (viewProxy.presenter as DiscoverVirtuoPresenter).activity.onBackPressed()
            else -> (viewProxy.presenter as DiscoverVirtuoPresenter).let { presenter ->
                presenter.analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "Banner covid discover",
                        "banner_covid_discover"
                    )
                )
                (presenter.dataProvider as DiscoverVirtuoDataProvider).configurationLoader.resultCache["covid_hygiene_measures"]
                    ?.let {
                        // This runs only when resultCache has a non-null entry under
                        // covid_hygiene_measures. Otherwise the click only records the event. The
                        // entry is cast to String, so a value of any other type throws
                        // ClassCastException.
                        presenter.addFragment(WebviewFragment.newInstance("", it as String, null), false)
                    }
            }
        }
    }
}
