/*
 * Joins the business screen's data provider and view proxy through BasePresenter and implements
 * the screen's IPresenter contract. It also exposes an AnalyticsManager from the environment
 * scope, and the class annotation gives the presenter the tag "Virtuo for Business".
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusiness

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessDef.IDataProvider
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessDef.IPresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Virtuo for Business")
class VirtuoForBusinessPresenter(
    provider: VirtuoForBusinessDataProvider,
    view: VirtuoForBusinessViewProxy
) : BasePresenter<IDataProvider, VirtuoForBusinessViewProxy>(provider, view), IPresenter {

    /**
     * Looked up on first access in the Koin scope "environmentScope" qualified "Environment",
     * creating that scope if it does not exist; later reads return the same instance.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
}
