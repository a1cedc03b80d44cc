/*
 * Presents the logout confirmation screen without loading data or handling view events itself. Its
 * screen name is the class name of the current fragment, or its own class name when no fragment is
 * set. It exposes an AnalyticsManager fetched lazily from a Koin scope, and it leaves the
 * analytics retriever hooks empty.
 */
package com.briraren.app.ui.presentation.screens.logoutconfirmation

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class LogoutConfirmationPresenter(provider: LogoutConfirmationDataProvider, view: LogoutConfirmationViewProxy) :
    LogoutConfirmationDef.IPresenter, AsyncAnalyticsRetriever, BasePresenter<LogoutConfirmationDef.IDataProvider, Base.IView>(
        provider,
        view
    ) {

    //region inject
    // Resolved from the environment scope rather than the root scope
    val analyticsManager: AnalyticsManager by lazy {
        // Runs on first access only. getOrCreateScope reuses the scope with this id if one exists,
        // and otherwise creates it with the Environment qualifier.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    //endregion

    //region Implements Base Presenter
    override fun getScreenName(): String = (this.currentFragment ?: this).javaClass.name

    /**
     * Nothing happens when the view is ready; the override only satisfies the presenter contract.
     */
    override fun onViewReady() {}
    //endregion

    //region Implements AsyncAnalyticsRetriever
    override fun analyticsEnabled() {}

    override fun fragmentContainerIdentifier() {}
    //endregion
}
