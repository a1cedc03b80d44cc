/*
 * Presenter for the not-eligible screen that declares no members beyond BasePresenter; the
 * annotation tags it for analytics with the screen's name.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.noteligible

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Virtuo Plus not eligible")
class VirtuoPlusNotEligiblePresenter(
    provider: VirtuoPlusNotEligibleDef.IDataProvider,
    view: VirtuoPlusNotEligibleDef.IView
) :
    BasePresenter<VirtuoPlusNotEligibleDef.IDataProvider, VirtuoPlusNotEligibleDef.IView>(
        provider,
        view
    ), VirtuoPlusNotEligibleDef.IPresenter {
}
