/*
 * Presenter for the belongings popin. It adds no members of its own, so all behavior comes from
 * BasePresenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalbelongings

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * The tag labels this screen for whatever reads AnalyticsLoggerAnnotation.
 */
@AnalyticsLoggerAnnotation(tag = "Checkout Belongings")
class SyveFenBelongingsPresenter(provider: SyveFenBelongingsDataProvider, view: SyveFenBelongingsViewProxy) : BasePresenter<SyveFenBelongingsDef.IDataProvider, Base.IView>(provider, view), SyveFenBelongingsDef.IPresenter
