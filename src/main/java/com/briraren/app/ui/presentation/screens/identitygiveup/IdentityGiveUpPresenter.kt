/*
 * Presents the identity give-up screen, logged for analytics under the tag Identity Check Save For
 * Later, with an AnalyticsManager resolved from the Koin environment scope only on first access.
 */
package com.briraren.app.ui.presentation.screens.identitygiveup

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Identity Check Save For Later")
class IdentityGiveUpPresenter(
    provider: IdentityGiveUpDataProvider,
    view: IdentityGiveUpViewProxy,
) : BasePresenter<IdentityGiveUpDef.IDataProvider, IdentityGiveUpViewProxy>(provider, view),
    IdentityGiveUpDef.IPresenter {

    val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
}
