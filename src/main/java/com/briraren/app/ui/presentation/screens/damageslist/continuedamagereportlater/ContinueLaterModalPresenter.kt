/*
 * Presenter for the continue-later sheet that forwards its provider and view proxy to
 * BasePresenter, keeps the hosting bottom sheet, and offers an analytics manager that is only
 * looked up when first read.
 */
package com.briraren.app.ui.presentation.screens.damageslist.continuedamagereportlater

import com.briraren.presentation.definition.Base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Checkin Later")
class ContinueLaterModalPresenter(
    provider: ContinueLaterModalDataProvider,
    view: ContinueLaterModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view),
    ContinueLaterModalDef.IPresenter {

    // Resolved from the environment scope rather than the root scope
    val analyticsManager: AnalyticsManager by lazy {
        // getOrCreateScope reuses an open scope with id environmentScope or else opens one under
        // the Environment qualifier, and the lazy delegate keeps the resolved manager for later
        // reads.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
}
