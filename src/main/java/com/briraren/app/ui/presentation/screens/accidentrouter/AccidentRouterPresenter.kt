/*
 * Presenter of the accident router screen; it only hands the data provider and view proxy to the
 * base presenter and adds no behaviour of its own.
 */
package com.briraren.app.ui.presentation.screens.accidentrouter

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * The annotation carries the fixed analytics tag for this step.
 */
@AnalyticsLoggerAnnotation(tag = "Accident step 1")
class AccidentRouterPresenter(
  provider: AccidentRouterDataProvider,
  view: AccidentRouterViewProxy
) : BasePresenter<AccidentRouterDef.IDataProvider, Base.IView>(provider, view), AccidentRouterDef.IPresenter
