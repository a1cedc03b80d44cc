/*
 * Presenter for the reopen screen, tagged for analytics through its annotation. It adds no
 * behaviour of its own and only holds an analytics manager and an event bus.
 */
package com.briraren.app.ui.presentation.screens.reopencar

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Forgot Something In the Car")
class ReopenPresenter(
        provider: ReopenDataProvider,
        view: ReopenViewProxy

) : BasePresenter<ReopenDef.IDataProvider, ReopenViewProxy>(provider, view), ReopenDef.IPresenter {

    /**
     * The Environment scope is looked up only when .value is first read.
     */
    val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val rxBus by inject<RxBus>()

}
