/*
 * Presenter for the mechanical-key check-in screen. It takes all behaviour from BasePresenter and
 * is typed against the generic Base.IView rather than a screen-specific view.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.mechanicalkey.checkin.MechanicalKeyCheckInDef.IDataProvider
import com.briraren.app.ui.presentation.screens.mechanicalkey.checkin.MechanicalKeyCheckInDef.IPresenter
import com.briraren.presentation.definition.Base

/**
 * The annotation carries a fixed tag string, and isTrackingEnabled below always returns true for
 * this presenter.
 */
@AnalyticsLoggerAnnotation(tag = "Checkin Mechanical Key Info")
class MechanicalKeyCheckInPresenter(
    provider: IDataProvider,
    view: Base.IView
) : BasePresenter<IDataProvider, Base.IView>(provider, view), IPresenter {
    override fun isTrackingEnabled(): Boolean = true
}
