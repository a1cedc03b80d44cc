/*
 * Presenter for the screen, tagged for analytics logging; it takes the analytics manager from a
 * Koin scope and logs an event whenever isSyveFenVerifyPictures is asked.
 */
package com.briraren.app.ui.presentation.screens.melteren

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Virtuo green approach")
class MelteRenPresenter(
    provider: MelteRenDataProvider,
    view: MelteRenViewProxy
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view), MelteRenDef.IPresenter {

    /**
     * Lazy, so the "environmentScope" scope is fetched or created only on first access, and the
     * manager is then reused.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }


    override fun isSyveFenVerifyPictures(): Boolean {
        // Sent on every call, before the type test.
        analyticsManager.trackEvent(AnalyticsEvent("close_discover_virtuo"))
        // Upcasting to Any lets the is-check compile; true only when this instance is a
        // SyveFenVerifyPicturesPresenter.
        if ((this as Any) is SyveFenVerifyPicturesPresenter) return true
        return false
    }
}
