package com.briraren.app.ui.presentation.screens.selfiebeforecheckin

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base.IDataProvider
import com.briraren.presentation.definition.Base.IView

/**
 * Has no logic of its own: the annotation tags it for analytics logging, and BasePresenter
 * supplies everything else, including the showFragment call that the view proxy uses.
 */
@AnalyticsLoggerAnnotation(tag = "Selfie before rental")
class SelfieBeforeCheckInPresenter(provider: IDataProvider, view: IView) :
    BasePresenter<IDataProvider, IView>(provider, view), SelfieBeforeCheckInDef.IPresenter
