/*
 * Presenter for the three-page tutorial pager. The view proxy reports each selected page to
 * trackPage, which keeps the current screen name and logs it to analytics only when it changes.
 * The call-to-action, the toolbar menu and the back button all lead to openKeyScreen, which pops
 * the host activity's back stack by the key screen's class name.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgetuto

import android.os.Bundle
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.transfertbadgetuto.TransfertBadgeTutoDef.IDataProvider
import com.briraren.app.ui.presentation.screens.transfertbadgetuto.TransfertBadgeTutoDef.IPresenter
import com.briraren.app.ui.presentation.screens.transfertbadgetuto.TransfertBadgeTutoDef.IView
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation
class SolmeZaTutoPresenter(
    provider: IDataProvider,
    view: IView,
) : BasePresenter<IDataProvider, IView>(provider, view),
    IPresenter,
    AsyncAnalyticsRetriever {

    // Resolved from the "environmentScope" Koin scope
    private val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    /**
     * Starts with page 0's name, so a later trackPage(0) sends nothing until another page has been
     * shown.
     */
    private var screenName = "Transfer Detail Info - Activate"

    override fun getScreenName(): String = screenName

    override fun onCtaClicked() {
        openKeyScreen()
    }

    /**
     * Returning true tells the caller that back was handled, so the default back navigation does
     * not also run.
     */
    override fun onBackPressed(): Boolean {
        openKeyScreen()
        return true
    }

    /**
     * Example: the user swipes from page 0 to page 1, so the name becomes "Light"; it differs from
     * the stored name, so it is stored and tracked once, and a repeated call with 1 tracks
     * nothing. Any index outside 0..2 maps to an empty string, which is tracked the first time it
     * appears.
     */
    override fun trackPage(page: Int) {
        val screenName = when (page) {
            0 -> "Transfer Detail Info - Activate"
            1 -> "Transfer Detail Info - Light"
            2 -> "Transfer Detail Info - Validation"
            else -> ""
        }
        if (this.screenName != screenName) {
            this.screenName = screenName
            analyticsManager.value.trackScreen(this.screenName, activity)
        }
    }

    override fun getAnalyticsParams(): Bundle? = null

    override fun analyticsEnabled(): Boolean {
        return true
    }

    override fun fragmentContainerIdentifier(): Int {
        return -1
    }

    override fun openKeyScreen() {
        // The cast throws ClassCastException if the host activity is not a ContainerActivity.
        val containerActivity = activity as ContainerActivity
        containerActivity.popBackStackByName(KeyFragment::class.java.name)
    }

}
