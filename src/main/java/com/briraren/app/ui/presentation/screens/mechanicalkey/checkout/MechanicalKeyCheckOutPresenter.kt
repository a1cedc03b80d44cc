/*
 * Presenter for the checkout screen with no logic of its own. The annotation attaches an analytics
 * tag, and all behaviour comes from BasePresenter.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkout

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base

@AnalyticsLoggerAnnotation(tag = "Checkout Mechanical Key Info")
class MechanicalKeyCheckOutPresenter(provider: Base.IDataProvider, view: Base.IView) :
    BasePresenter<Base.IDataProvider, Base.IView>(provider, view),
    MechanicalKeyCheckOutDef.IPresenter {

}
