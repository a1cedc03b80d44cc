package com.briraren.app.ui.presentation.screens.damagescheckin

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Analytics events from this presenter are logged under this tag.
 */
@AnalyticsLoggerAnnotation(tag = "Key Checkin Modal")
class DamagesCheckinPresenter(provider: DamagesCheckinDataProvider, view: DamagesCheckinViewProxy) : BasePresenter<Any, Any>(provider, view), DamagesCheckinDef.IPresenter
