/*
 * Sets up the discover screen's state when it is built. At construction it copies the login state
 * into the view proxy and shows the hygiene-info control only when the configuration cache holds a
 * non-blank entry. On start it makes the status bar translucent.
 */
package com.briraren.app.ui.presentation.screens.discovervirtuo

import com.briraren.presentation.definition.Base

import android.view.View
import android.view.WindowManager
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Discover")
class DiscoverVirtuoPresenter(
    provider: DiscoverVirtuoDataProvider,
    view: DiscoverVirtuoViewProxy
) : BasePresenter<DiscoverVirtuoDef.IDataProvider, Base.IView>(provider, view), DiscoverVirtuoDef.IPresenter {

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        // Pages read loggedIn when they are instantiated, so any page built before this assignment
        // would still show the signup and login controls.
        view.loggedIn = provider.userManager.isLoggedIn()

        // A missing entry gives null and hides the control, as does a blank string. A non-null
        // value that is not a String would make this cast throw.
        val covidInfo = provider.configurationLoader.resultCache["covid_hygiene_measures"] as String?
        view.binding.covid.visibility =
            if (covidInfo.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Called from the base lifecycle, after init, so the activity window is available here.
     */
    override fun onStart() {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
