/*
 * Presenter for the international licence screen. It owns no data and passes an empty data
 * provider to BasePresenter, so its only behaviour here is the analytics tag on the class.
 */
package com.briraren.app.ui.presentation.screens.identityinternationallicense

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Identity Check International DL")
class InternationalLicensePresenter(view: InternationalLicenseViewProxy):
        BasePresenter<Base.IDataProvider, Base.IView>(object : Base.IDataProvider {}, view), InternationalLicenseDef.IPresenter {
}
