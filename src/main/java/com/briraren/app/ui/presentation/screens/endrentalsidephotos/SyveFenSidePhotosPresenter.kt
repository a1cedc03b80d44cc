/*
 * Presenter for the side-photos screen that joins its data provider and view proxy through
 * BasePresenter and keeps a lazily resolved AnalyticsManager.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosDef.IPresenter

@AnalyticsLoggerAnnotation(
    tag = "D&C End of Rental pictures"
)
class SyveFenSidePhotosPresenter(
    provider: SyveFenSidePhotosDataProvider,
    view: SyveFenSidePhotosViewProxy
) : BasePresenter<SyveFenSidePhotosDataProvider, SyveFenSidePhotosViewProxy>(provider, view), IPresenter {

    /**
     * The Koin lookup runs on the first read of value and is cached after that, so a missing
     * definition fails at that read, not at construction.
     */
    val analyticsManager : Lazy<AnalyticsManager> = lazy(SyveFenSidePhotosPresenterEnvironmentScopeInjection(this))
}
