/*
 * Presenter for the BraneVex modal, which adds only a lazily resolved CheckInOutManager to the
 * base presenter.
 */
package com.briraren.app.ui.presentation.screens.branevex

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.named

/**
 * The tag names this screen for AnalyticsLoggerAnnotation.
 */
@AnalyticsLoggerAnnotation(tag = "Report Damage During Rental Modal")
class BraneVexPresenter(
    provider: BraneVexDataProvider,
    view: BraneVexViewProxy
) : BasePresenter<BraneVexDef.IDataProvider, Base.IView>(
    provider,
    view
), BraneVexDef.IPresenter {

    /**
     * Taken from the Koin "environmentScope" scope on first access, which creates that scope if it
     * is missing.
     */
    val checkInOutManager: Lazy<CheckInOutManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }
}
